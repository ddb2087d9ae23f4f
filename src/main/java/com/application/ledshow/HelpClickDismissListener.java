/*
 * Click handler bound to one BackKeyDialog that closes it on any click. A null dialog would make
 * onClick throw NullPointerException.
 */
package com.application.ledshow;

import android.view.View;

/**
 * Closes only the dialog passed in; the help listener is held but not used.
 */
class HelpClickDismissListener implements View.OnClickListener {
	
	HelpClickDismissListener(HelpClickListener helpclicklistener, BackKeyDialog backKeyDialog) {
		helpListener = helpclicklistener;
		dialog = backKeyDialog;
	}
	private final BackKeyDialog dialog;

	final HelpClickListener helpListener;

	@Override
	public void onClick(View v) {
		//关掉提示框
		dialog.dismiss();
	}
}
