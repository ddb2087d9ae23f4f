/*
 * Closes the given BackKeyDialog on click and does nothing else. With a null dialog the click is a
 * no-op, and the activity is never touched.
 */
package com.application.ledshow;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;
    private final BackKeyDialog dialog;

    DismissDialogListener(MainActivity activity, BackKeyDialog dialog)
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
    }
}
