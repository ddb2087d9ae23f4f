/*
 * Opens the dropdown of a MyCombo when it is clicked. It switches the combo to its focus
 * background and inflates formcustomspinner into a new focusable PopupWindow. It fills the list
 * from a fresh ComboAdapter, stored in combo.dropdown. The window is shown as wide as the combo,
 * directly below it in screen coordinates, and a ComboItemClickListener closes it on selection.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

class ComboOpenListener implements View.OnClickListener {
    final MyCombo combo;

    ComboOpenListener(MyCombo myCombo) {
        this.combo = myCombo;
    }

    @Override
    public void onClick(View view) {
        // The focus background stays until a row is picked, which restores normalBg.
        this.combo.currentBg = this.combo.focusBg;
        this.combo.invalidate();
        PopupWindow popupWindow = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater) this.combo.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.formcustomspinner, null);
        popupWindow.setContentView(popupView);
        ListView listView = (ListView) popupView.findViewById(R.id.formcustomspinner_list);
        // A new adapter on every open, so changes to itemMap since the last open show up.
        this.combo.dropdown = new ComboAdapter(this.combo, this.combo.context, this.combo.itemMap, this.combo.textSize, this.combo.textColor, this.combo.borderColor);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        listView.setAdapter(this.combo.dropdown);
        listView.setOnItemClickListener(new ComboItemClickListener(this, popupWindow));
        int[] location = new int[2];
        this.combo.getLocationOnScreen(location);
        // The popup is as wide as the combo and opens just below it.
        popupWindow.setWidth(this.combo.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT, location[0], location[1] + this.combo.getHeight());
        this.combo.pendingRefresh = true;
    }
}
