package com.application.ledshow;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
    final MultiLineFragment activity;

    ActivityMessageHandler(MultiLineFragment activity) {
        this.activity = activity;
    }

    /**
     * Every message, whatever its what value, opens the activation dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        activity.showActivationDialog();
    }
}
