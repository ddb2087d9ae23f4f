/*
 * Click handler for the dialog's page button: it flips pageIndex between 0 and 1, sending any
 * nonzero value to 0, then asks the dialog to show that page.
 */
package com.application.ledshow;

import android.view.View;

class PageToggleClickListener implements View.OnClickListener {
    final ScreenshotDialog dialog;

    PageToggleClickListener(ScreenshotDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.pageIndex == 0) {
            dialog.pageIndex = 1;
        } else {
            dialog.pageIndex = 0;
        }
        dialog.showPage(dialog.pageIndex);
    }
}
