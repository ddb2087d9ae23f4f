package com.application.ledshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in SingleLineFragment.onResume() and unregistered in onPause().
 */
class Tab1Receiver extends BroadcastReceiver {
	final SingleLineFragment fragment;
	Tab1Receiver(SingleLineFragment singlelinefragment){
			fragment=singlelinefragment;
	}
	
	public void onReceive(Context context, Intent intent) {
			// the broadcast is checked but triggers no action
			if(intent.getAction().equals("TAB1_ACTION"))
			{
			}
			
		}
		
	}
