/*
 * Loads the text of a tapped history row into the edit view, using the row id as the Integer key
 * into owner.historyMap and taking element 0.
 */
package com.application.ledshow;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final EditPopDialog owner;

    HistoryItemClickListener(EditPopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.editView.setEmojiText((String) ((ArrayList) owner.historyMap.get(Integer.valueOf((int) id))).get(0));
    }
}
