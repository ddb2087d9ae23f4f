/*
 * Click listener that dismisses the BgColorPopup it was built with; the clicked view is ignored.
 */
package com.application.ledshow;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final BgColorPopup dialog;

    DialogCloseListener(BgColorPopup bgColorPopup) {
        this.dialog = bgColorPopup;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
