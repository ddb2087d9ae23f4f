/*
 * Sends a click on AboutFragment's rate button to the shared activity's onAboutButtonClicked
 * handler.
 */
package com.application.ledshow;

import android.view.View;

class AboutClickListener implements View.OnClickListener 
{
	final AboutFragment fragment;
	
	AboutClickListener(AboutFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		ActivationManager.activity.onAboutButtonClicked();
	}
}
