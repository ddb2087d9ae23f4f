/*
 * Edit box whose text holds emoji codes of the form {dd}, each shown as an image span over its
 * code characters. setEmojiText rebuilds the text from a string, appendImage adds one code with
 * its bitmap, and truncate trims to a plain length. getPlainLength counts each emoji as one
 * character. The spans sit over the code text, so getText().toString() still returns the codes,
 * and that is what getPlainLength and truncate read.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class MyEditView extends EditText {
    private Context context;
    private int textSize = 32;

    public MyEditView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public MyEditView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setTextColor(getResources().getColor(R.color.text2));
        setBackgroundResource(R.drawable.bg_edittext);
    }

    public int getPlainLength() {
        String originalText = getText().toString();
        int count = EmojiTable.countEmojis(originalText);
        // A four-character code counts as one, hence 3 off per code: "ab{01}" with one code
        // counted gives 6 - 3 = 3.
        return (originalText.length() - count*3);
    }

    public void setFontSize(int size) {
        textSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void appendImage(int resId, String key) {
        // The image side is 80% of textSize passed through dpToPx, where textSize is the value
        // last given to setFontSize, or 32.
        int imgSize = (int)(ActivationManager.dpToPx(context, textSize)*0.8f);
        SpannableString spannableStr = new SpannableString(key);
        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resId), imgSize, imgSize, true);
        ImageSpan span = new ImageSpan(b, ImageSpan.ALIGN_BASELINE);
        spannableStr.setSpan(span, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.append(spannableStr);
        // Moves the cursor after the appended image.
        setSelection(this.getText().toString().length());
    }

    public void setEmojiText(String originalText) {
        this.setText("");
        int startIndex = 0;
        // A code is '{', two digits, '}', and becomes an image only if it equals some
        // EmojiTable.emojis code. emojis is read at every index below emojiResIds.length, so it
        // needs at least that many entries.
        for (int i = 0; i < originalText.length(); i++) {
            if (originalText.charAt(i) == '{') {
                if ( (i+3 < originalText.length() ) && (originalText.charAt(i+3) == '}') && ( ( (originalText.charAt(i+1) >= '0') && (originalText.charAt(i+1) <= '9') ) && ((originalText.charAt(i+2) >= '0') && (originalText.charAt(i+2) <= '9')) ) ) {
                    int index = Integer.valueOf(originalText.substring(i+1, i+3).toString());
                    String key = originalText.substring(i, i+4);
                    for (int loop=0; loop < EmojiTable.emojiResIds.length; loop++) {
                        if (key.equals(EmojiTable.emojis[loop].getCode())) {
                            // Plain text since the last code goes in first, then the image for
                            // number dd, used as a 1-based index into emojiResIds. A matched code
                            // numbered 0 or past the table adds no image but is still skipped, so
                            // it drops out.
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
        // Text after the last replaced code, or the whole string if none was replaced.
        if (startIndex < originalText.length()) {
            this.append(originalText.substring(startIndex, originalText.length()));
        }
        setSelection(this.getText().toString().length());
    }

    /**
     * Rebuilds the text through setEmojiText once the limit is hit, and puts back text within the
     * limit as it was. A cut at an emoji code falls before the code, so a code is never split. A
     * negative limit leaves the text alone.
     */
    public void truncate(int maxPlainLength) {
        if (maxPlainLength < 0) {
            return;
        }
        String originalText = getText().toString();
        // Cleared here; every path below rebuilds the text through setEmojiText.
        setText("");
        int plainLength = 0;
        // Limit 3 with "ab{01}cd", where {01} is in the table: a and b count to 2. The code passes
        // since 2 < 3 and counts as the third. Then c hits the limit, and the text becomes
        // "ab{01}".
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
