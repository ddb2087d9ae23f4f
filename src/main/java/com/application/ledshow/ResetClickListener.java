/*
 * Clears the history by deleting stored records, emptying the dialog's historyMap and then
 * notifying historyAdapter to redraw, skipping whichever of the two is null.
 */
package com.application.ledshow;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final EditPopDialog owner;

    ResetClickListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ActivationManager.clearRecords(owner.context);
        if (owner.historyMap != null) {
            owner.historyMap.clear();
        }
        if (owner.historyAdapter != null) {
            owner.historyAdapter.notifyDataSetChanged();
        }
    }
}
