/*
 * Handles taps in the about list. Id 3 dispatches action 4 with this fragment as notifier; id 4
 * dispatches action 5 with the activity's notifier. The header and the info rows do nothing.
 */
package com.application.ledshow;

import android.view.View;
import android.widget.AdapterView;

class AboutUsItemClickListener implements AdapterView.OnItemClickListener{
	final AboutFragment fragment;
	
	AboutUsItemClickListener(AboutFragment aboutFragment) {
		super();
		fragment = aboutFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View c, int pos, long id) {
		if(id==3) {//检查更新
			ActivationManager.dispatchAction(fragment.getActivity(), fragment, 0, 4);
		}
		else if(id==4) {//自家应用
			ActivationManager.dispatchAction(fragment.getActivity(), ActivationManager.activity.pointsNotifier, 0, 5);
		}
	}	
}
