/*
 * Dialog whose onKeyDown consumes the Back key, returning true, so Back never closes it; every
 * other key goes to Dialog.
 */
package com.application.ledshow;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class BackKeyDialog extends Dialog {
    public BackKeyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
