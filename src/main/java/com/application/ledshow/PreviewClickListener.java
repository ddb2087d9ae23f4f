/*
 * Click handler that forwards a tap to the PreviewLedPopView's callback and does nothing when no
 * callback is set.
 */
package com.application.ledshow;

import android.view.View;

 class PreviewClickListener implements View.OnClickListener {
    final PreviewLedPopView popView;

    PreviewClickListener(PreviewLedPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        if (popView.callback != null) {
            popView.callback.onPreviewTapped();
        }
    }
}
