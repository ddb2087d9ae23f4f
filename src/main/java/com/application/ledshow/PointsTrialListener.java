/*
 * Click listener that dismisses its dialog when present, then on every click starts
 * ActivationManager's worker before calling dispatchActionChecked with the stored context and
 * notifier and the fixed arguments 0, 2 and false.
 */
package com.application.ledshow;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

class PointsTrialListener implements View.OnClickListener
{
    private final BackKeyDialog dialog;
    private final Context context;
    private final UpdatePointsNotifier notifier;

    PointsTrialListener(BackKeyDialog dialog, Context context, UpdatePointsNotifier updatePointsNotifier)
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
		
		ActivationManager.startWorker();
		ActivationManager.dispatchActionChecked(context, notifier, 0, 2, false);
	}
}
