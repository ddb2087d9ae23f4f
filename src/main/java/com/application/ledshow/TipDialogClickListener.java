/*
 * Closes a TipDialog when its button is pressed. If the check box is active it first writes "1"
 * under tip plus tipId in the user_info preferences, e.g. tipId 2 writes key tip2.
 */
package com.application.ledshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class TipDialogClickListener implements View.OnClickListener 
{
	final TipDialog dialog;
	TipDialogClickListener(TipDialog dialog) {
		this.dialog = dialog;
	}
	/** 勾选“下次不显示”时记录该提示已显示 */
	public void onClick(View v) {
		SharedPreferences sharedPreferences = dialog.context.getSharedPreferences("user_info", Context.MODE_PRIVATE); 
		if(sharedPreferences!=null){
			if(dialog.checkBox.isActive()){
				sharedPreferences.edit().putString("tip"+dialog.tipId, "1").commit();//已显示
				ActivationManager.logMessage("set tip"+dialog.tipId+"=1");
			}
		}
		dialog.dismiss();
	}
}
