/*
 * Click handler for the first tab button of an EditPopDialog. It restyles the buttons for index 0
 * before it shows tab 0.
 */
package com.application.ledshow;

import android.view.View;

class EmojiTabClickListener implements View.OnClickListener
{
    final EditPopDialog dialog;

    EmojiTabClickListener(EditPopDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
	public void onClick(View view)
	{
		// Restyles the buttons, then switches tabHost, which is always non-null while this
		// listener is attached.
		dialog.selectTab(0);
		dialog.tabHost.setCurrentTab(0);
	}
}
