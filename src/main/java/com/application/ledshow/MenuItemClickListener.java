/*
 * Handles taps in the user list. Id 3 opens the activation dialog. Id 4 shows a translucent
 * screenshot dialog sized to the full screen; the header and the other rows do nothing.
 */
package com.application.ledshow;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final AboutFragment fragment;
	
	MenuItemClickListener(AboutFragment aboutFragment) {
		super();
		fragment = aboutFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View c, int pos, long id) {
		if(id==3) {
			//请求激活
			ActivationManager.showActivationDialog(fragment.getActivity(), fragment);
		}
		else if(id==4) {
			//积分总是0？
			int sw = ActivationManager.screenShortSide;
			// The short side is used as width and the long side as height, which fills a portrait
			// screen.
			int sh = ActivationManager.screenLongSide;
			ScreenshotDialog dlg = new ScreenshotDialog(fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
	        dlg.showFinalPage(sw, sh);
	        // The window attributes are changed before show() so the full-screen size applies when
	        // the dialog appears.
	        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
			lp.width = sw;
			lp.height = sh;
	        if(dlg!=null) dlg.show();
		}
	}
}
