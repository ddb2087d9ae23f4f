package com.application.ledshow;

import android.view.View;
import android.widget.AdapterView;

/**
 * Appends the tapped emoji to the edit field's text.
 */
class CodeItemClickListener implements AdapterView.OnItemClickListener {
    final EditPopDialog owner;

    CodeItemClickListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int index = (int) id;
        // The id indexes EmojiTable.emojiResIds and emojis together, so those arrays must stay
        // parallel.
        owner.editView.appendImage(EmojiTable.emojiResIds[index], EmojiTable.emojis[index].getCode());
    }
}
