/*
 * Handles a click on the BackKeyDialog's confirm button. It dismisses the dialog if one was given,
 * then always asks the activity to exit the app.
 */
package com.application.ledshow;

import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final MainActivity activity;
    private final BackKeyDialog dialog;

    ConfirmDialogListener(MainActivity activity, BackKeyDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.exitApp();
    }
}
