/*
 * Runnable that starts MainActivity from the splash activity, then finishes the splash so Back
 * does not return to it.
 */
package com.application.ledshow;

import android.content.Intent;

class LaunchMainTask implements Runnable
{
    final splashScreen activity;

    LaunchMainTask(splashScreen screen) {
        super();
        activity = screen;
    }

    @Override
	public void run()
	{
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
