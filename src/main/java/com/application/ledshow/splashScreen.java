/*
 * Launcher activity that builds its content in code: one centred text view of the app name at
 * 32sp. It then posts LaunchMainTask on a Handler created on the main thread, to run 1.5 seconds
 * later.
 */
package com.application.ledshow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Launcher screen: shows the app name for a moment, then LaunchMainTask opens MainActivity.
 */
public class splashScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView nameView = new TextView(this);
		nameView.setText(R.string.app_name);
		nameView.setTextSize(32);
		nameView.setGravity(Gravity.CENTER);
		setContentView(nameView);
		new Handler().postDelayed(new LaunchMainTask(this), 1500);
	}
}
