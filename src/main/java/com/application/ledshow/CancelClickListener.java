/*
 * Handles the cancel button of an activation-prompt dialog. It closes the dialog if there is one
 * and, when ActivationManager.activity is set, selects bottom-menu item 2 and the 关于 tab, without
 * saving any activation record.
 */
package com.application.ledshow;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MultiLineFragment owner;
    private final BackKeyDialog dialog;

    CancelClickListener(MultiLineFragment owner, BackKeyDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog != null) {
            dialog.dismiss();
        }
        if(ActivationManager.activity != null) {
            ActivationManager.activity.bottomMenu.selectItem(2);
            ActivationManager.activity.tabHost.setCurrentTabByTag("关于");
        }
    }
}
