/*
 * Hosts a single MultiLineFragment that fills the activity's content view.
 */
package com.application.ledshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentHostActivity extends android.support.v4.app.FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        // After recreation, the fragment manager has already restored the fragment into
        // android.R.id.content. Adding one only when none is found keeps a single instance.
        if (fragment == null)
        {
            fragment = new MultiLineFragment();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, fragment);
            ft.commit();
        }
    }
}
