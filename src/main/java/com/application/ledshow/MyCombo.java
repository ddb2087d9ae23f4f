/*
 * Draws a drop-down style button: a stretched background bitmap, the selected item's text and a
 * down-arrow bitmap near the right edge. setItems keeps the choices in a map from Integer index to
 * a one-element list holding the text. setSelectedIndex and onWindowFocusChanged read the text
 * back from that map. Clicks go to ComboOpenListener. Once pendingRefresh is set, the next gain of
 * window focus restores the normal background and the selected text.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCombo extends Button {
    Context context;
    private Paint paint = null;
    private RectF bounds;
    Bitmap normalBg = null;
    Bitmap focusBg = null;
    Bitmap currentBg = null;
    String selectedText = "";
    int textColor = 0xffffffff;
    int borderColor = 0xff000000;
    int textSize = 27;
    private int[] textCounts = new int[3];
    private float ratio = 0.5f;
    private int textWidth = 0;
    private int align = 0;//0 left 1 center
    private int padding = 10;
    ComboAdapter dropdown;
    int selectedIndex = 0;
    Map itemMap;
    boolean pendingRefresh = false;
    private Bitmap arrowIcon = null;
    ComboSelectionCallback selectListener = null;

    public MyCombo(Context context){
        super(context);
        this.context = context;
        init();
    }

    public MyCombo(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Same tallies as the button's: counts[0] holds GBK bytes below 48, counts[1] bytes from 48 to
     * 127, and counts[2] the string length less both. On an exception counts is left as it was.
     */
    private int countCharTypes(String str, int[] counts) {
        int eCount = 0;
        if (counts == null || counts.length < 3) return eCount;
        try {
            byte[] bytes = str.getBytes("GBK");
            int nCount = 0;
            for (int i = 0; i < bytes.length; i++)
            {
                if ((bytes[i] & 0xff) <= 127 && (bytes[i] & 0xff) >= 48) {
                    eCount++;
                } else if ((bytes[i] & 0xff) < 48) {
                    nCount++;
                }
            }
            counts[0] = nCount;
            counts[1] = eCount;
            counts[2] = str.length() - eCount - nCount;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("ScanBook", "Common, exception=" + ex.getMessage());
        }
        return eCount;
    }

    private void init() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF(0,0,getWidth(), getHeight());
        setBackgroundResource(R.drawable.combo_default);
        arrowIcon = BitmapFactory.decodeResource(getResources(), R.drawable.down1);
        setOnClickListener(new ComboOpenListener(this));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Does nothing before setItems, and ignores indexes at or past the item count. Keys are boxed
     * ints, so get(selectedIndex) finds the entry that setItems put. An index with no entry, such
     * as a negative one, still moves selectedIndex and resets the background but keeps the old
     * text.
     */
    public void setSelectedIndex(int sId) {
        if (itemMap == null) return;
        if (sId >= itemMap.size()) return;
        currentBg = normalBg;
        selectedIndex = sId;
        if (itemMap.get(selectedIndex) != null) {
            selectedText = (String) ((ArrayList) itemMap.get(selectedIndex)).get(0);
        }
        invalidate();
    }

    public void setColors(int text, int border) {
        textColor = text;
        borderColor = border;
    }

    public void setSelectListener(ComboSelectionCallback listener) {
        selectListener = listener;
    }

    public void setLabel(String text, int size) {
        if (textCounts == null) return;
        selectedText = text;
        textSize = size;
        countCharTypes(selectedText, textCounts);
        // Size 27 and "ab 1" estimate to 1*6 + 3*13 = 45 pixels.
        textWidth = textCounts[0]*(textSize/4) + textCounts[1]*(textSize/2) + textCounts[2]*textSize;
    }

    /**
     * Replaces any earlier items. currentSelection must index itemTexts, or the array read throws
     * before the label is set.
     */
    public void setItems(String[] itemTexts, int currentSelection, int textSize) {
        itemMap = new HashMap(itemTexts.length);
        for (int i = 0; i < itemTexts.length; i++){
            ArrayList list = new ArrayList(1);
            list.add(itemTexts[i]);
            itemMap.put(i, list);
        }
        selectedIndex = currentSelection;
        setLabel(itemTexts[selectedIndex], textSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            int w = getWidth();
            int h = getHeight();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = bounds.left + w;
            bounds.bottom = bounds.top + h;
            if (currentBg != null) {
                canvas.drawBitmap(currentBg, null, bounds , null);
            }
            if (paint != null) {
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                int fontHeight = (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().top) + 2;
                int baseX = 0;
                if (align == 0) {
                    baseX = 0 + padding;
                } else if (align == 1) {
                    baseX = ((w - textWidth) / 2);
                }
                int baseY = ((h - fontHeight) / 2) + textSize;
                canvas.drawText(selectedText, baseX, baseY, paint);
            }
            // The arrow is a quarter of the height tall and twice that wide, kept textSize/2 from
            // the right edge. w 300, h 80 and size 27 give a 40x20 box at left 247, top 30.
            int iconHeight = h/4;
            int iconWidth = iconHeight*2;
            bounds.left = w - iconWidth - textSize/2;
            bounds.top = (h - iconHeight)/2;
            bounds.right = bounds.left + iconWidth;
            bounds.bottom = bounds.top + iconHeight;
            if (arrowIcon != null) {
                canvas.drawBitmap(arrowIcon, null, bounds , null);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingRefresh) {
            // Cleared first, so later focus changes skip the refresh until the flag is set again.
            pendingRefresh = false;
            currentBg = normalBg;
            if (itemMap != null && itemMap.get(selectedIndex) != null) {
                selectedText = (String) ((ArrayList) itemMap.get(selectedIndex)).get(0);
            }
            invalidate();
        }
    }
}
