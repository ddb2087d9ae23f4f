/*
 * Click handler for the second tab button of an EditPopDialog. It works like the emoji tab handler
 * but uses index 1, restyling the buttons first and then switching tabHost.
 */
package com.application.ledshow;

import android.view.View;

class PhraseTabClickListener implements View.OnClickListener
{
    final EditPopDialog dialog;

    PhraseTabClickListener(EditPopDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
	public void onClick(View view)
	{
		// Index 1 highlights the second button and shows the R.id.tab1 content, the second tab
		// added.
		dialog.selectTab(1);
		dialog.tabHost.setCurrentTab(1);
	}
}
