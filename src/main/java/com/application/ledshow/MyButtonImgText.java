/*
 * Draws a button by hand on a transparent background, with an optional bitmap icon and one line of
 * text. setContent picks one of three draw modes from its inputs. applyText stores the text with a
 * width estimate built from byte classes of its GBK encoding. onDraw uses mode, layoutMode, align
 * and that estimate to place the parts. drawIcon writes the icon's box into the shared bounds
 * field, and the icon-then-text layout reads it back, so the icon must be drawn first.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButtonImgText extends Button {
    private Context context;
    private Paint paint = null;
    private RectF bounds;
    private String text = "";
    private int textColor = 0xffffffff;
    private int outlineColor = 0xff000000;
    private int textSize = 27;
    private int[] textCounts = new int[3];
    private float ratio = 0.5f;
    private int textWidth = 0;
    private int align = 0;//0 left 1 center
    private int padding = 5;
    private Bitmap icon = null;
    private int iconWidth = 0;
    private int iconHeight = 0;
    private int mode = 0;//0 icon and text 1 text only 2 icon only
    private boolean clickIconEnabled = false;
    private Bitmap clickIcon = null;
    /**
     * Package-visible so other code can switch it. isActive reports 1, and while click icons are
     * enabled drawIcon shows clickIcon for any value other than 0.
     */
    int state = 0;//0 normal 1 click
    private int layoutMode = 0;//icon on left, text on right
    ImgTextToggleCallback callback = null;
    private int pendingFlag = 0;
    private boolean bold = false;

    public MyButtonImgText(Context context){
        super(context);
        this.context = context;
        init();
    }

    public MyButtonImgText(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Fills counts and returns counts[1]. GBK bytes from 48 to 127 go to counts[1] and bytes below
     * 48 go to counts[0]. counts[2] is the string length less both, so "ab 1" gives 1, 3 and 0. If
     * encoding throws, a null string included, the error is logged and counts keeps its earlier
     * values.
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
            ActivationManager.logMessage("Common, exception=" + ex.getMessage());
        }
        return eCount;
    }

    /**
     * Scales the chosen bitmap into an iconWidth by iconHeight box that starts padding past baseX
     * and is centred vertically: h 60 and iconHeight 40 give top 10. A null bitmap draws nothing
     * and leaves bounds as the last call set it.
     */
    private void drawIcon(Canvas canvas, int w, int h, int baseX) {
        if (clickIconEnabled) {
            if (state == 0) {
                if (icon != null) {
                    bounds.left = padding + baseX;
                    bounds.top = (h - iconHeight)/2;
                    bounds.right = bounds.left + iconWidth;
                    bounds.bottom = bounds.top + iconHeight;
                    canvas.drawBitmap(icon, null, bounds , null);
                }
            } else {
                if (clickIcon != null) {
                    bounds.left = padding + baseX;
                    bounds.top = (h - iconHeight) / 2;
                    bounds.right = bounds.left + iconWidth;
                    bounds.bottom = bounds.top + iconHeight;
                    canvas.drawBitmap(clickIcon, null, bounds, null);
                }
            }
        } else {
            if (icon != null) {
                bounds.left = padding + baseX;
                bounds.top = (h - iconHeight)/2;
                bounds.right = bounds.left + iconWidth;
                bounds.bottom = bounds.top + iconHeight;
                canvas.drawBitmap(icon, null, bounds , null);
            }
        }
    }

    private void init() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF(0,0,getWidth(), getHeight());
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    /**
     * Weights the three tallies at a quarter, a half and a full textSize, with integer division.
     * Size 27 and "ab 1" give 1*6 + 3*13 + 0*27 = 45 pixels. Only fields change here; nothing is
     * redrawn.
     */
    public void applyText(String str, int color, int size) {
        if (textCounts == null) return;
        text = str;
        textColor = color;
        textSize = size;
        countCharTypes(text, textCounts);
        textWidth = textCounts[0]*(textSize/4) + textCounts[1]*(textSize/2) + textCounts[2]*textSize;
    }

    /**
     * Empty text means icon only, even when an image is given; otherwise an image id of 0 means
     * text only. str is read for its length first, so it must not be null. The icon sizes that
     * drawIcon scales to are stored last.
     */
    public void setContent(String str, int imgRes, int alignMode, int textSz, int color, int width, int height) {
            if (str.length() <= 0) {
                mode = 2;//icon only
            } else if (imgRes == 0) {
                mode = 1;//text only
            } else {
                mode = 0;//icon and text
            }
            applyText(str, color, textSz);
            setIcon(imgRes);
            setAlign( alignMode);
            iconWidth = width;
            iconHeight = height;
    }

    void setBold(boolean b) {
        bold = b;
    }

    /**
     * Passing false only clears the flag; a click bitmap and listener from an earlier call stay in
     * place.
     */
    public void setClickIcon(final boolean enabled, int id) {
        clickIconEnabled = enabled;
        if (clickIconEnabled) {
            clickIcon = BitmapFactory.decodeResource(getResources(), id);
            setOnClickListener(new ImgTextToggleListener(this));
        }
    }

    public boolean isActive() {
        return (state == 1);
    }

    public void setIcon(int id) {
        icon = BitmapFactory.decodeResource(getResources(), id);
        invalidate();
    }

    public void setAlign(int alignMode) {
        align = alignMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            int w = getWidth();
            int h = getHeight();
            // Icon alone at the left padding, with no text.
            if (mode == 2) {
                drawIcon(canvas, w, h, 0);
            } else if (mode == 1) {
                if (paint != null) {
                    paint.setFakeBoldText(bold);
                    paint.setColor(textColor);
                    paint.setTextSize(textSize);
                    paint.setStrokeWidth(3.0f);
                    // Line height runs from the font's top to its descent, plus 2, and baseY
                    // centres that block. h 60, fontHeight 33 and size 27 give 13 + 27 = 40. An
                    // align other than 0 or 1 leaves x at 0.
                    int fontHeight = (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().top) + 2;
                    int baseX = 0;
                    if (align == 0) {
                        baseX = 0 + padding;
                    } else if (align == 1) {
                        baseX = ((w - textWidth) / 2);
                    }
                    int baseY = ((h - fontHeight) / 2) + textSize;
                    if (text != null) {
                        canvas.drawText(text, baseX, baseY, paint);
                    }
                }
            } else {
                if (layoutMode == 0) {
                    // Drawn before the text so that bounds.left holds the icon's left edge when
                    // baseX is worked out.
                    drawIcon(canvas, w, h, 0);
                    if (paint != null) {
                        paint.setFakeBoldText(bold);
                        paint.setColor(textColor);
                        paint.setTextSize(textSize);
                        paint.setStrokeWidth(3.0f);
                        int fontHeight = (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().top) + 2;
                        int baseX = 0;
                        if (align == 0) {
                            baseX = (int) bounds.left + iconWidth + padding;
                        } else if (align == 1) {
                            // Half the width left after the icon's right edge and the estimated
                            // text, counted from x 0. w 200, bounds.left 5, iconWidth 40 and
                            // textWidth 45 give 55.
                            baseX = ((w - (int)bounds.left - iconWidth - textWidth)/2);
                        }
                        int baseY = ((h - fontHeight) / 2) + textSize;
                        if (text != null) {
                            canvas.drawText(text, baseX, baseY, paint);
                        }
                    }
                } else if (layoutMode == 1) {
                    if (paint != null) {
                        paint.setFakeBoldText(bold);
                        paint.setColor(textColor);
                        paint.setTextSize(textSize);
                        paint.setStrokeWidth(3.0f);
                        int fontHeight = (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().top) + 2;
                        int textBaseX = 0 + padding;
                        int textBaseY = ((h - fontHeight) / 2) + textSize;
                        if (text != null) {
                            canvas.drawText(text, textBaseX, textBaseY, paint);
                        }
                        // Puts the icon after the text, taking each character as textSize wide,
                        // and drawIcon adds padding again. Padding 5, "ab" and size 27 put its
                        // left edge at 5 + 54 + 5 = 64.
                        drawIcon(canvas, w, h, textBaseX + text.length()*textSize);
                    }
                } else if (layoutMode == 2) {
                }
            }
        }
    }
}
