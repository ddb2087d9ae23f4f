/*
 * Activity that shows a SingleLineFragment filling its content area.
 */
package com.application.ledshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Hosts the single configuration fragment in the content area.
 */
public class SingleConfigActivity extends android.support.v4.app.FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        // After recreation the fragment manager restores the earlier fragment, so one is added
        // only on first creation, which avoids stacking a duplicate.
        if (fragment == null) {
            fragment = new SingleLineFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }

    }
}
