/*
 * Handles a tap on a row of the combo's popup list. It records the position as the combo's
 * selection and restores the normal background. It copies the row's first string into
 * selectedText, closes the popup, calls selectListener with true and redraws the combo.
 */
package com.application.ledshow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

class ComboItemClickListener implements AdapterView.OnItemClickListener {
    final ComboOpenListener opener;
    private final PopupWindow popup;

    ComboItemClickListener(ComboOpenListener comboOpenListener, PopupWindow popupWindow) {
        this.opener = comboOpenListener;
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.opener.combo.selectedIndex = position;
        this.opener.combo.currentBg = this.opener.combo.normalBg;
        // When the map lacks that key, selectedIndex still changes but selectedText keeps its
        // previous value.
        if (this.opener.combo.itemMap != null && this.opener.combo.itemMap.get(Integer.valueOf(this.opener.combo.selectedIndex)) != null) {
            this.opener.combo.selectedText = (String) ((ArrayList) this.opener.combo.itemMap.get(Integer.valueOf(position))).get(0);
        }
        if (this.popup != null) {
            this.popup.dismiss();
        }
        if (this.opener.combo.selectListener != null) {
            this.opener.combo.selectListener.onSelected(true);
        }
        this.opener.combo.invalidate();
    }
}
