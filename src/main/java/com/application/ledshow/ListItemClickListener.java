/*
 * Replaces the edit view's content with the preset entry from ActivationManager.messages whose
 * index equals the tapped item's id, passing it through setEmojiText.
 */
package com.application.ledshow;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final EditPopDialog owner;

    ListItemClickListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int index = (int) id;
        // Ids past the end of ActivationManager.messages are ignored.
        if (index < ActivationManager.messages.length) {
            owner.editView.setEmojiText(ActivationManager.messages[index]);
        }
    }
}
