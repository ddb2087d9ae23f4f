/*
 * Placeholder content factory for a TabHost. Each tag, whatever its value, gets a fresh blank View
 * whose minimum width and height are zero, so the placeholder asks for no minimum space.
 */
package com.application.ledshow;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives every tab an empty view; FragmentTabManager shows the tab's fragment instead.
 */
class DummyTabFactory implements TabHost.TabContentFactory {
    private final Context context;

    DummyTabFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
