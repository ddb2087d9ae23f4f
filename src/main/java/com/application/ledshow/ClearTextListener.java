/*
 * Click handler that clears the owning EditPopDialog's edit view by setting its text to an empty
 * string.
 */
package com.application.ledshow;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final EditPopDialog owner;

    ClearTextListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.editView.setText("");
    }
}
