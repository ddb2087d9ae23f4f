/*
 * Switches the config layout to tab 0, marking its tab button selected before making it the tab
 * host's current tab.
 */
package com.application.ledshow;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener{

	final SingleConfigLayout layout;
	
	TabZeroClickListener(SingleConfigLayout layout)
	{
		
		super();
		this.layout=layout;
	}

	@Override
	public void onClick(View arg0) {
		layout.setTabSelected(0);
		layout.tabHost.setCurrentTab(0);
	}
	

}
