/*
 * Holds one tab's tag, fragment class and arguments. It also holds the fragment that
 * FragmentTabManager finds by tag or creates on first selection.
 */
package com.application.ledshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo
{
    final Bundle args;
    final String tag;
    final Class fragmentClass;

    Fragment fragment;

    TabInfo(String s, Class clazz, Bundle bundle)
    {
        tag = s;
        fragmentClass = clazz;
        args = bundle;
    }
}
