/*
 * When clicked, highlights bottom-menu item 1 and switches the tab host to the tab tagged "多行显示".
 * It does nothing until both the tab host and the bottom menu exist.
 */
package com.application.ledshow;

import android.view.View;

class MultiLineTabListener implements View.OnClickListener {
    final MainActivity activity;

    MultiLineTabListener(MainActivity main) {
        super();
        activity = main;
    }

    @Override
    public void onClick(View view) {
        if (activity.tabHost != null && activity.bottomMenu != null) {
            activity.bottomMenu.selectItem(1);
            activity.tabHost.setCurrentTabByTag("多行显示");
        }
    }
}
