/*
 * Click handler that closes the ScreenshotDialog it was given; ScreenshotDialog attaches it to its
 * close button.
 */
package com.application.ledshow;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ScreenshotDialog dialog;

    DismissClickListener(ScreenshotDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
