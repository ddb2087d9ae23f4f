/*
 * When clicked, highlights bottom-menu item 2 and switches the tab host to the tab tagged "关于". It
 * does nothing until the activity has both its tab host and its bottom menu.
 */
package com.application.ledshow;

import android.view.View;

class AboutTabListener implements View.OnClickListener {
    final MainActivity activity;
    AboutTabListener(MainActivity main) {
        super();
        activity = main;
    }

    @Override
    public void onClick(View view) {
        if(activity.tabHost != null && activity.bottomMenu != null){
            activity.bottomMenu.selectItem(2);
            activity.tabHost.setCurrentTabByTag("关于");
        }
    }
}
