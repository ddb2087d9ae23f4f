/*
 * Colour buttons built on MyButton. Each setColorText fills the background with the given colour
 * and writes the text in its RGB inverse, sized either by a ratio or by an explicit text size.
 */
package com.application.ledshow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button filled with a color, its text drawn in the inverse color.
 */
public class MyColorButton extends MyButton {
    public MyColorButton(Context context){
        super(context);
        init();
    }

    public MyColorButton(Context context, int i){
        super(context);
        tag = i;
        init();
    }

    public MyColorButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setColorText(String str, int c, float ratio) {
        setBackgroundColor(c);
        // Each channel becomes 255 minus itself and alpha is forced opaque, so 0xff336699 gives
        // 0xffcc9966.
        int textColor = 0xff000000 | (255-((c & 0xff0000)>>16))<<16 | (255-((c & 0x00ff00)>>8))<<8 | (255-(c & 0x0000ff));
        setTextWithRatio(str, textColor, ratio);
    }

    public void setColorText(String str, int c, int textSize) {
        setBackgroundColor(c);
        int textColor = 0xff000000 | (255-((c & 0xff0000)>>16))<<16 | (255-((c & 0x00ff00)>>8))<<8 | (255-(c & 0x0000ff));
        setText(str, textColor, textSize);
    }

}
