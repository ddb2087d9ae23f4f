/*
 * When clicked, highlights bottom-menu item 0 and switches the tab host to the tab tagged "单行显示".
 * It does nothing until both the tab host and the bottom menu exist.
 */
package com.application.ledshow;

import android.view.View;

class SingleLineTabListener implements View.OnClickListener {
    final MainActivity activity;
    SingleLineTabListener(MainActivity main) {
        super();
        activity = main;
    }

    @Override
    public void onClick(View view) {
        if(activity.tabHost != null && activity.bottomMenu != null){
            activity.bottomMenu.selectItem(0);
            activity.tabHost.setCurrentTabByTag("单行显示");
        }
    }
}
