package com.application.ledshow;

import android.view.View;

/**
 * Dismisses the dialog on click; a null dialog makes the click a no-op.
 */
class NullSafeDismissListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;

    NullSafeDismissListener(BackKeyDialog backKeyDialog)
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
