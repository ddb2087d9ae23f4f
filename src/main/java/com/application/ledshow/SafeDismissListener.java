/*
 * Click listener that dismisses the dialog given at construction and skips the call when it is
 * null.
 */
package com.application.ledshow;

import android.view.View;

class SafeDismissListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;

    SafeDismissListener(BackKeyDialog backKeyDialog)
	{
        super();
        this.dialog = backKeyDialog;
    }

    @Override
	public void onClick(View v)
	{
		if(dialog != null)
		{						
			dialog.dismiss();
		}
	}
}
