/*
 * Handler that makes the fragment open its activation dialog on every message it gets. Because it
 * uses the no-argument constructor, messages run on the Looper of the thread that built it.
 */
package com.application.ledshow;

import android.os.Handler;
import android.os.Message;

class ActivationMessageHandler extends Handler {
    final MultiLineFragment fragment;

    ActivationMessageHandler(MultiLineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every message, whatever its what value, opens the activation dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        fragment.showActivationDialog();
    }
}
