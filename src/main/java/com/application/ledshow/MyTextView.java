/*
 * Text view that shows {dd} emoji codes as image spans over the code characters. It uses the same
 * setEmojiText, appendImage, truncate and getPlainLength scheme as the edit box, without moving a
 * cursor. The spans leave the codes in getText().toString(), so length counting and truncation
 * work on the raw codes.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MyTextView extends TextView {
    private Context context;
    private int textSize = 32;

    public MyTextView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public MyTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setTextColor(getResources().getColor(R.color.text2));
        setClickable(true);
    }

    public int getPlainLength() {
        String originalText = getText().toString();
        int count = EmojiTable.countEmojis(originalText);
        // Takes 3 off for each code EmojiTable counts, so each code counts as one: "{01}x" with
        // one code gives 5 - 3 = 2.
        return (originalText.length() - count*3);
    }

    public void setFontSize(int size) {
        textSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void appendImage(int resId, String key) {
        // The bitmap is scaled square to 80% of textSize after dpToPx, with textSize at 32 until
        // setFontSize changes it. The span covers the whole key, so the code text stays
        // underneath.
        int imgSize = (int)(ActivationManager.dpToPx(context, textSize)*0.8f);
        SpannableString spannableStr = new SpannableString(key);
        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resId), imgSize, imgSize, true);
        ImageSpan span = new ImageSpan(b, ImageSpan.ALIGN_BASELINE);
        spannableStr.setSpan(span, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.append(spannableStr);
    }

    public void setEmojiText(String originalText) {
        this.setText("");
        int startIndex = 0;
        // Scans for '{', two digits, '}', and replaces only a string equal to some
        // EmojiTable.emojis code. emojis is read at every index below emojiResIds.length, so it
        // must be at least that long.
        for (int i = 0; i < originalText.length(); i++) {
            if (originalText.charAt(i) == '{') {
                if ( (i+3 < originalText.length() ) && (originalText.charAt(i+3) == '}') && ( ( (originalText.charAt(i+1) >= '0') && (originalText.charAt(i+1) <= '9') ) && ((originalText.charAt(i+2) >= '0') && (originalText.charAt(i+2) <= '9')) ) ) {
                    int index = Integer.valueOf(originalText.substring(i+1, i+3).toString());
                    String key = originalText.substring(i, i+4);
                    for (int loop=0; loop < EmojiTable.emojiResIds.length; loop++) {
                        if (key.equals(EmojiTable.emojis[loop].getCode())) {
                            // Flushes plain text since the previous code, then appends the image
                            // for number dd as a 1-based index. A matched code numbered 0 or
                            // beyond emojiResIds gets no image but is skipped all the same.
                            this.append(originalText.substring(startIndex, i));
                            if (index > 0 && index - 1 < EmojiTable.emojiResIds.length) {
                                appendImage(EmojiTable.emojiResIds[index - 1], key);
                            }
                            i += 3;
                            startIndex = i+1;
                        }
                    }
                }
            }
        }
        // Whatever follows the last replaced code, or the whole input if nothing was replaced.
        if (startIndex < originalText.length()) {
            this.append(originalText.substring(startIndex, originalText.length()));
        }
    }

    /**
     * When the limit is reached on an emoji code, the cut falls before it so no code is split. Text
     * within the limit is put back as it was. A negative limit returns with the text untouched.
     */
    public void truncate(int maxPlainLength) {
        if (maxPlainLength < 0) {
            return;
        }
        String originalText = getText().toString();
        setText("");
        int plainLength = 0;
        // Limit 2 with "a{05}b", where {05} is in the table: a counts 1, and the code counts 2 and
        // is skipped over. b then finds the limit reached, leaving "a{05}".
        for (int i = 0; i < originalText.length(); i++) {
            if (originalText.charAt(i) == '{') {
                if ( (i+3 < originalText.length() ) && (originalText.charAt(i+3) == '}') && ( ( (originalText.charAt(i+1) >= '0') && (originalText.charAt(i+1) <= '9') ) && ((originalText.charAt(i+2) >= '0') && (originalText.charAt(i+2) <= '9')) ) ) {
                    String key = originalText.substring(i, i+4);
                    for (int loop=0; loop < EmojiTable.emojiResIds.length; loop++) {
                        if (key.equals(EmojiTable.emojis[loop].getCode())) {
                            if (plainLength < maxPlainLength) {
                                // counted once, below, like any other character
                                i += 3;
                            } else {
                                setEmojiText(originalText.substring(0, i));
                                return;
                            }
                        }
                    }
                }
            }
            if (plainLength < maxPlainLength) {
                plainLength++;
            } else {
                setEmojiText(originalText.substring( 0, i));
                return;
            }
        }
        setEmojiText(originalText);
    }
}
