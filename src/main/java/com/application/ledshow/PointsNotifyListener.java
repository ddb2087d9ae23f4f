/*
 * Click listener that dismisses its dialog when present and then always opens ActivationManager's
 * activation dialog with the stored context and points notifier, the dismiss happening first.
 */
package com.application.ledshow;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

class PointsNotifyListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;
    private final Context context;
    private final UpdatePointsNotifier notifier;

    PointsNotifyListener(BackKeyDialog dialog, Context context, UpdatePointsNotifier updatePointsNotifier)
	{
        super();
        this.dialog = dialog;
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
		
		ActivationManager.showActivationDialog(context, notifier);
	}
}
