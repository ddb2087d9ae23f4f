/*
 * Click listener bound at construction to one BackKeyDialog. It closes that dialog whenever the
 * view it is attached to is clicked.
 */
package com.application.ledshow;

import android.view.View;

/**
 * Unguarded dismiss: the click throws NullPointerException if this was built with null.
 */
class InfoDialogDismissListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;

    InfoDialogDismissListener(BackKeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
