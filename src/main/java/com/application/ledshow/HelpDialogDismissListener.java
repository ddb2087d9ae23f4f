/*
 * Dismisses the given BackKeyDialog on click; HelpButtonListener hands it to showActiveDialogFull,
 * since that dialog does not close on Back.
 */
package com.application.ledshow;

import android.view.View;

class HelpDialogDismissListener implements View.OnClickListener {
    final HelpButtonListener owner;
    private final BackKeyDialog dialog;

    HelpDialogDismissListener(HelpButtonListener helpButtonListener, BackKeyDialog dialog) {
        this.owner = helpButtonListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
