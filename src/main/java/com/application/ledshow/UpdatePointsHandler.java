/*
 * Takes the points total from the points library and syncs the activation state with it. Any
 * positive result code is posted as a message to the activity's handler; the failure callback
 * ignores its error.
 */
package com.application.ledshow;

import cn.waps.UpdatePointsNotifier;

class UpdatePointsHandler implements UpdatePointsNotifier {
    final MainActivity activity;
    UpdatePointsHandler(MainActivity main) {
        super();
        activity = main;
    }

    @Override
    public void getUpdatePoints(String appName, int pointTotal) {
        int code = ActivationManager.syncActivationState(activity, pointTotal);
        // A code of 0 or below, or a missing handler, means no message is sent and no dialog
        // appears.
        if(activity.handler != null && code > 0)
        {
            activity.handler.obtainMessage(code, null).sendToTarget();
        }
    }

    @Override
    public void getUpdatePointsFailed(String error) {
    }
}
