package com.application.ledshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab3ActionReceiver extends BroadcastReceiver {
    final MultiLineFragment fragment;

    Tab3ActionReceiver(MultiLineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An intent with no action makes getAction() null and this method throw.
     */
    @Override
    public void onReceive(Context arg0, Intent intent) {
        // the action is checked but nothing is done with the result
        intent.getAction().equals("TAB3_ACTION");
    }
}
