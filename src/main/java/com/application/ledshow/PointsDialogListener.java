/*
 * Click listener that dismisses its dialog when present and then, on every click, calls
 * ActivationManager.executeAction with the stored context, the points notifier and the fixed
 * arguments 0 and 2.
 */
package com.application.ledshow;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

class PointsDialogListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;
    private final Context context;
    private final UpdatePointsNotifier notifier;

    PointsDialogListener(BackKeyDialog backKeyDialog, Context context, UpdatePointsNotifier updatePointsNotifier)
	{
        super();
        this.dialog = backKeyDialog;
        this.context = context;
        this.notifier = updatePointsNotifier;
    }

    @Override
	public void onClick(View v)
	{
		if(dialog != null)
		{
			dialog.dismiss();
		}
		
		ActivationManager.executeAction(context, notifier, 0, 2);
	}
}
