/*
 * Lets a TabHost switch between support fragments instead of views. Each tab tag maps to a
 * TabInfo. On a tab change, the previous tab's fragment is detached and the new one is attached,
 * or created and added on first use. lastTab is the shared state recording which fragment is
 * showing, and tabs must be registered through addTab so onTabChanged can find them by tag.
 */
package com.application.ledshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import java.util.HashMap;

public class FragmentTabManager implements TabHost.OnTabChangeListener {
    private final android.support.v4.app.FragmentActivity fragmentManager;
    private final HashMap tabs = new HashMap();
    TabInfo lastTab;
    private final int containerId;
    private final TabHost tabHost;

    public FragmentTabManager(android.support.v4.app.FragmentActivity activity, TabHost tabHost, int container) {
        this.fragmentManager = activity;
        this.tabHost = tabHost;
        this.containerId = container;
        // setOnTabChangedListener keeps a single listener, so this manager replaces any listener
        // set earlier on the same TabHost.
        this.tabHost.setOnTabChangedListener(this);
    }

    public void addTab(android.widget.TabHost.TabSpec tabSpec, Class clz, Bundle parms){
        tabSpec.setContent(new DummyTabFactory(fragmentManager));
        String tag = tabSpec.getTag();
        TabInfo tabInfo = new TabInfo(tag, clz, parms);
        tabInfo.fragment = fragmentManager.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment restored under this tag after recreation is detached, so only the selected
        // tab's fragment remains attached.
        if(tabInfo.fragment != null && !tabInfo.fragment.isDetached()){
            android.support.v4.app.FragmentTransaction ft = fragmentManager.getSupportFragmentManager().beginTransaction();
            ft.detach(tabInfo.fragment);
            ft.commit();
        }
        // The entry goes into the map before TabHost.addTab because adding the first tab selects
        // it and calls onTabChanged at once. A repeated tag overwrites the earlier entry.
        tabs.put(tag, tabInfo);
        tabHost.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo tabInfo = (TabInfo)tabs.get(tabId);
        if(lastTab != tabInfo){
            android.support.v4.app.FragmentTransaction ft = fragmentManager.getSupportFragmentManager().beginTransaction();
            if(lastTab != null && lastTab.fragment != null){
                ft.detach(lastTab.fragment);
            }
            // An unknown tag leaves nothing attached and sets lastTab to null. Fragments are
            // created only on their first selection, with the stored arguments.
            if(tabInfo != null){
                if(tabInfo.fragment == null){
                    tabInfo.fragment = Fragment.instantiate(fragmentManager, tabInfo.fragmentClass.getName(), tabInfo.args);
                    ft.add(containerId, tabInfo.fragment, tabInfo.tag);
                } else {
                    ft.attach(tabInfo.fragment);
                }
            }
            lastTab = tabInfo;
            ft.commit();
            // Runs the transaction immediately, so the new fragment is attached before this
            // callback returns.
            fragmentManager.getSupportFragmentManager().executePendingTransactions();
        }
    }

}
