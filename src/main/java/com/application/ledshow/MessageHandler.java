/*
 * Shows a status dialog through ActivationManager for each non-null message it receives. It passes
 * the message's what code, the activity and the activity's points notifier.
 */
package com.application.ledshow;

import android.os.Handler;
import android.os.Message;

class MessageHandler
        extends Handler
{
    final MainActivity activity;

    MessageHandler(MainActivity main) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so dialogs are shown on that thread.
        super();
        activity = main;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            ActivationManager.showStatusDialog(message.what, activity, activity.pointsNotifier);
        }
    }
}
