/*
 * Click listener that dismisses the dialog passed at construction, and does nothing when that
 * dialog is null.
 */
package com.application.ledshow;

import android.view.View;

class GuardedDismissListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;

    GuardedDismissListener(BackKeyDialog backKeyDialog)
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
