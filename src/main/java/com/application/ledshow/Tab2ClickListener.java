/*
 * Click handler for the second tab header: it restyles the headers with selectTab(1) and then
 * shows the owner's tab 1.
 */
package com.application.ledshow;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener { final LineConfigView owner;
	
	Tab2ClickListener(LineConfigView lineconfigview) {
		owner = lineconfigview;
	}

	@Override
	public void onClick(View view) {
		owner.selectTab(1);
		owner.tabHost.setCurrentTab(1);
	}
}
