/*
 * Preview panel that inflates its layout and places a title, an LED preview surface and a play
 * button inside a CustomLayout. Each child gets an absolute position through its own layout()
 * call. show builds everything once; a later call only updates the stored sizes, because ledView
 * is already set. setLedSize, setContent, setDrawingEnabled and release forward to the surface and
 * do nothing before show has built it.
 */
package com.application.ledshow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PreviewLedPopView extends LinearLayout {
    private Context context;
    private View rootView;
    PreviewActionListener callback = null;
    private MyButton playButton = null;
    private int panelHeight, ledAreaWidth;
    private CustomLayout contentLayout;
    private PreviewLedSurface ledView = null;

    public PreviewLedPopView(Context context){
        super(context);
        this.context = context;
    }

    public PreviewLedPopView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    /**
     * Does nothing until show has created the surface.
     */
    public void release() {
        if (ledView != null) {
            ledView.stop();
        }
    }

    public void show(int panelHeight, int ledAreaWidth, SavedData savedData, DataCallback callback) {
        // Both sizes are stored before the early returns, so they change even when nothing gets
        // built.
        this.panelHeight = panelHeight;
        this.ledAreaWidth = ledAreaWidth;
        if (context == null) return;
        if (ledView != null) return;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        rootView = inflater.inflate(R.layout.preview_led_layout, this);
        setBackgroundColor(0xff000000);
        contentLayout = (CustomLayout)rootView.findViewById(R.id.cslayout);
        // Positions are worked out across the screen's short side, not this view's measured width.
        int colWidth = ActivationManager.screenShortSide;
        int fontSizePx = panelHeight/8;
        TextView tvTitle = new TextView(context);
        tvTitle.setText("预览");
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(fontSizePx*2, fontSizePx);
        contentLayout.addView(tvTitle, params);
        tvTitle.layout(0, 0, fontSizePx*3, fontSizePx*2);
        // The LED area is ledAreaWidth wide and panelHeight - 10 high. With panelHeight 200,
        // ledAreaWidth 300 and colWidth 720: 300x190, left 210, top 5.
        int ledWidth = ledAreaWidth;
        int ledHeight = panelHeight-10;
        int ledLeft = (colWidth - ledWidth)/2;
        int ledTop = 5;
        params = new ViewGroup.LayoutParams(ledAreaWidth, panelHeight);
        // The surface is given ledWidth by ledHeight, the same box it is laid out in below,
        // although its layout params ask for panelHeight.
        ledView = new PreviewLedSurface(context, savedData.items, savedData.width, true, ledWidth, ledHeight);
        contentLayout.addView(ledView, params);
        ledView.layout(ledLeft, ledTop, ledLeft + ledWidth, ledTop + ledHeight);
        // Runs now that the surface exists; before this point setContent has no effect.
        setContent(callback);
        playButton = new MyButton(context);
        // The button is square, sized to the smaller of the space right of the LED minus 10 and
        // panelHeight - 10, and centred there. Continuing the example: min(200, 190) = 190, left
        // 520, top 5.
        int btnW = colWidth-(ledLeft+ledWidth)-10;
        int btnH = panelHeight-10;
        if (btnW > btnH) {
            btnW = btnH;
        } else {
            btnH = btnW;
        }
        int btnTop = (panelHeight-btnH)/2;
        // Centres the squared button in the gap between the LED's right edge and colWidth.
        int btnLeft = ledLeft + ledWidth + ((colWidth-(ledLeft+ledWidth)-btnW)/2);
        params = new ViewGroup.LayoutParams(btnW, btnH);
        contentLayout.addView(playButton, params);
        playButton.layout(btnLeft, btnTop, btnLeft + btnW, btnTop + btnH);
        playButton.setTextWithRatio("播放", 0xffffffff, 0.3f);
        playButton.setBackgroundResource(R.drawable.bg_alibuybutton4);
        // The listener is built with this view.
        playButton.setOnClickListener(new PreviewClickListener(this));
    }

    public void setCallback(PreviewActionListener actionListener) {
        this.callback = actionListener;
    }

    public void setLedSize(SavedData savedData) {
        if (ledView != null) {
            ledView.setItems(savedData.items, savedData.width);
        }
    }

    public void setContent(DataCallback callback) {
        if (ledView != null) {
            ledView.setCallback(callback);
        }
    }

    public void setDrawingEnabled(boolean enabled) {
        if (ledView != null) {
            ledView.setDrawingEnabled(enabled);
        }
    }
}
