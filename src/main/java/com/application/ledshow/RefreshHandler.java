/*
 * Runs on the UI thread after a positive activation state arrives. It rebuilds the five user rows
 * in the map shared with the adapter, notifies the adapter, then shows a status dialog for the
 * state carried in msg.what.
 */
package com.application.ledshow;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class RefreshHandler extends Handler {
	final AboutFragment fragment;
	RefreshHandler(AboutFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
    public void handleMessage(Message msg) 
    {
		if(fragment.userItems!=null) {
			// The map is emptied and refilled in place, because the adapter holds this exact map
			// and reads it by position.
			fragment.userItems.clear();//在notify前，必须先clear！    
			ArrayList<String> item0 = new ArrayList<String>();
	        item0.add(String.valueOf(R.drawable.user));
	        item0.add("用户状态");
	        item0.add(fragment.getActivationStatus());
	        item0.add("0");
	        item0.add(String.valueOf(0xff000000));
	        item0.add(String.valueOf(0xffff0000));
	        fragment.userItems.put(0, item0);
	        
	        ArrayList<String> item1 = new ArrayList<String>();
	        item1.add(String.valueOf(R.drawable.points_58));
	        item1.add("目前积分");
	        // Status, points and expiry are re-read here, so the rows reflect the values
	        // syncActivationState has just stored.
	        item1.add(""+ActivationManager.savedScores);
	        item1.add("0");
	        item1.add(String.valueOf(0xff000000));
	        item1.add(String.valueOf(0xff0000ff));
	        fragment.userItems.put(1, item1);
	        
	        ArrayList<String> item2 = new ArrayList<String>();
	        item2.add(String.valueOf(R.drawable.calendar));
	        item2.add("有效期至");
	        item2.add(fragment.getExpireDate());
	        item2.add("0");
	        item2.add(String.valueOf(0xff000000));
	        item2.add(String.valueOf(0xff0000ff));
	        fragment.userItems.put(2, item2);
	        
	        ArrayList<String> item3 = new ArrayList<String>();
	        item3.add(String.valueOf(R.drawable.active));
	        item3.add("立即免费激活");
	        item3.add("");
	        item3.add("1");
	        item3.add(String.valueOf(0xffff0000));
	        item3.add(String.valueOf(0xffffffff));
	        fragment.userItems.put(3, item3);
	        
	        ArrayList<String> item4 = new ArrayList<String>();
	        item4.add(String.valueOf(R.drawable.zero));
	        item4.add("积分总是0？");
	        item4.add("");
	        item4.add("1");
	        item4.add(String.valueOf(0xff000000));
	        item4.add(String.valueOf(0xff0000ff));
	        fragment.userItems.put(4, item4);
	        
	        if(fragment.userAdapter!=null) {
	        	// Notifying redraws the rows with the new strings; without it the list keeps
	        	// showing the old ones.
	        	fragment.userAdapter.notifyDataSetChanged();
	        }
		}
        
		if(msg!=null) {
			// msg.what is the state that getUpdatePoints passed to obtainMessage.
			ActivationManager.showStatusDialog(msg.what, fragment.getActivity(), fragment);
		}
	}
}
