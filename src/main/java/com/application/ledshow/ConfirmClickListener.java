/*
 * Confirm handler for EditPopDialog that enforces a 40-character plain-text limit, then saves the
 * text as a record, closes the dialog and passes the text with selectedIndex to the target
 * callback.
 */
package com.application.ledshow;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final EditPopDialog owner;

    ConfirmClickListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int length = owner.editView.getPlainLength();
        // If the text is over the limit, for example 45 characters, it is cut to 40 and a warning
        // is shown, and the dialog stays open so the user must confirm again.
        if (length > 40) {
            owner.editView.truncate(40);
            ActivationManager.showInfoDialog(owner.context, "\u8b66\u544a", "\u5185\u5bb9\u8fc7\u591a(" + length + ")\uff0c\u5df2\u5220\u9664\u591a\u4f59\n\u9650\u5236\u572840\u4e2a\u5b57\u4ee5\u5185");
            return;
        }
        ActivationManager.saveRecord(owner.context, owner.editView.getText().toString());
        owner.dismiss();
        if (owner.target != null) {
            owner.target.onTextResult(owner.selectedIndex, owner.editView.getText().toString());
        }
    }
}
