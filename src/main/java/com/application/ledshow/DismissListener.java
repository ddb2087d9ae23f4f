/*
 * Click handler that closes the owning EditPopDialog without saving or reporting its text.
 */
package com.application.ledshow;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final EditPopDialog owner;

    DismissListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
