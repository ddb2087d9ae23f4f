/*
 * Click listener that dismisses the dialog given to its constructor, and does nothing when that
 * dialog is null.
 */
package com.application.ledshow;

import android.view.View;

class CheckedDismissListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;

    CheckedDismissListener(BackKeyDialog dialog)
	{
        super();
        this.dialog = dialog;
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
