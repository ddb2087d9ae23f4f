/*
 * Shows AboutFragment in the content area, adding it only when none is present, so a recreated
 * activity keeps the restored fragment instead of stacking a second one.
 */
package com.application.ledshow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class HelpActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();

        // 创建UI
        if (fm.findFragmentById(android.R.id.content) == null) {
            AboutFragment list = new AboutFragment();
            fm.beginTransaction().add(android.R.id.content, list).commit();
        }
    }
}
