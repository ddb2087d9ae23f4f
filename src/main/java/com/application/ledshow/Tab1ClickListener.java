/*
 * Click handler for the first tab header: it restyles the headers with selectTab(0) and then shows
 * the owner's tab 0.
 */
package com.application.ledshow;

import android.view.View;

class Tab1ClickListener implements View.OnClickListener { final LineConfigView owner;
	
	Tab1ClickListener(LineConfigView lineconfigview) {
		owner = lineconfigview;
	}

	@Override
	public void onClick(View view) {
		owner.selectTab(0);
		owner.tabHost.setCurrentTab(0);
	}
}
