/*
 * Click listener that dismisses its dialog with no null check, so the constructor's dialog must
 * not be null.
 */
package com.application.ledshow;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;

    DialogDismissListener(BackKeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
