/*
 * Opens a translucent help dialog from the single-line fragment's help button, showing a help
 * image, a title and four usage tips, with a confirm button whose click goes to a dismiss listener
 * holding this listener and the dialog.
 */
package com.application.ledshow;

import android.view.View;

class HelpClickListener implements View.OnClickListener{

	final SingleLineFragment fragment;
	
	HelpClickListener(SingleLineFragment singlelinefragment)
	{
		fragment = singlelinefragment;

	}

	@Override
	public void onClick(View v) {
		BackKeyDialog d= new BackKeyDialog(fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

		View.OnClickListener l = new HelpClickDismissListener(this, d);
	    // The width passed below is the shorter screen side minus 10, e.g. 1080 by 1920 gives
	    // 1070.
	    int w = ActivationManager.screenShortSide - 10;
		ActivationManager.showActiveDialogFull(d, R.drawable.help2, "使用帮助", "静态显示模式下，如内容超出屏幕范围将从头覆盖开始内容", "'屏幕分辨率'决定显示区域大小，从低到高决定显示像素点从大到小", "'图形文字清晰度'决定显示图形像素高低，调高可使图形显示更清楚", "修改'屏幕分辨率'和'图形文字清晰度'来调整显示区域大小和像素",
				ActivationManager.screenLongSide<ActivationManager.screenShortSide ? ActivationManager.screenLongSide - 10 : w,	 l, null, false, "", "知道了", -1);
		
	}
	
	
}
