/*
 * Handles the activate button of an activation-prompt dialog. It closes the dialog and moves the
 * main activity's bottom menu and tab host to the 关于 tab. It then saves that activity's activation
 * info with ActivationManager.saveRecord, using the owning fragment's activity as context. Both
 * steps that use ActivationManager.activity are skipped while that static reference is null.
 */
package com.application.ledshow;

import android.view.View;

class ActivateClickListener implements View.OnClickListener {
    final MultiLineFragment owner;
    private final BackKeyDialog dialog;

    ActivateClickListener(MultiLineFragment owner, BackKeyDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog != null) {
            dialog.dismiss();
        }
        if(ActivationManager.activity != null ) {
            ActivationManager.activity.bottomMenu.selectItem(2);
            ActivationManager.activity.tabHost.setCurrentTabByTag("关于");
        }

        if(ActivationManager.activity != null) {
            ActivationManager.saveRecord(owner.getActivity(), ActivationManager.activity.activationInfo);
        }
    } // end of on click
}
