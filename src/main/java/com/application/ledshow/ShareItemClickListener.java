/*
 * Handles taps in the feedback list. Id 0 dispatches action 3. Ids 1 and 2 first check the
 * network: with a connection they open this package's store page or a share chooser; without one
 * they show an info dialog.
 */
package com.application.ledshow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener{
	final AboutFragment fragment;
	ShareItemClickListener(AboutFragment aboutFragment) {
		super();
		fragment = aboutFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View c, int pos, long id) {
		if(id==0){
			//提交意见
			ActivationManager.dispatchAction(fragment.getActivity(), fragment, 0, 3);//意见提交
		}
		else if(id==1){
			if(ActivationManager.isNetworkAvailable(fragment.getActivity())){
				//给个好评
				Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
				Intent bintent=new Intent(Intent.ACTION_VIEW, uri);   
				bintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fragment.startActivity(bintent);   
			}else{
				ActivationManager.showInfoDialog(fragment.getActivity(), "信息", "目前没有可用网络\n下次再尝试吧");
			}
		}
		else if(id==2){
			if(ActivationManager.isNetworkAvailable(fragment.getActivity())){
				//分享给好友
				String appName = fragment.getResources().getString(R.string.app_name);
				String version = fragment.getResources().getString(R.string.app_version);
				String str="《"+appName+"》让您的手机变身LED屏幕，随心所欲输出您的心声，让您成为人群中的焦点。\n"+"360应用市场搜索“"+appName+"“\n下载地址：http://zhushou.360.cn/detail/index/soft_id/2343500?recrefer=SE_D_led%E6%98%BE%E7%A4%BA%E5%B1%8F";
				Intent shareit = new Intent(Intent.ACTION_SEND);
				// The type must be set, or the chooser would not know which apps can take the send
				// intent.
				shareit.setType("image/*");//must
				shareit.putExtra(Intent.EXTRA_SUBJECT,appName+" "+version);
				shareit.putExtra(Intent.EXTRA_TEXT, str);
				shareit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//起一个新的activity
				// The chooser's title and the email subject both use "name version".
				fragment.startActivity(Intent.createChooser(shareit, appName+" "+version ));//选择分享的title
			}
			else{
				ActivationManager.showInfoDialog(fragment.getActivity(), "信息", "目前没有可用网络\n下次再尝试吧");
			}
		}
	}
}
