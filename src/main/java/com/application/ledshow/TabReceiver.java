/*
 * A broadcast receiver that AboutFragment registers in onResume and unregisters in onPause,
 * filtered to the TAB4_ACTION action.
 */
package com.application.ledshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabReceiver extends BroadcastReceiver {
	final AboutFragment fragment;
	TabReceiver(AboutFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();	
		 if(action.equals("TAB4_ACTION")){
			// 暂无处理
		}
	}
}
