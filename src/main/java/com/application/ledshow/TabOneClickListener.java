/*
 * Switches the config layout to tab 1, marking its tab button selected before making it the tab
 * host's current tab.
 */
package com.application.ledshow;

import android.view.View;

class TabOneClickListener implements View.OnClickListener{

	final SingleConfigLayout layout;
	TabOneClickListener(SingleConfigLayout layout)
	{
		super();
		this.layout=layout;
	}
	@Override
	public void onClick(View arg0) {
		layout.setTabSelected(1);
		layout.tabHost.setCurrentTab(1);	
		
	}
	

}
