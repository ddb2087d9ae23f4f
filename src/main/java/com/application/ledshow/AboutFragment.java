/*
 * Builds the About screen from three lists, each topped by a title header: the device user,
 * feedback and about us. Each row is a six-string record drawn by InfoListAdapter, and each list
 * has its own click listener. User rows read points, activation state and expiry from static
 * ActivationManager fields. refreshPoints asks ActivationManager for an update. The
 * UpdatePointsNotifier callback getUpdatePoints syncs the activation state and posts the result to
 * a RefreshHandler, which rebuilds the user rows and shows a status dialog. A TabReceiver for
 * TAB4_ACTION is registered in onResume and unregistered in onPause.
 */
package com.application.ledshow;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.UpdatePointsNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 关于页面：本机用户、评价建议、关于我们三个列表
 */
public class AboutFragment extends Fragment implements UpdatePointsNotifier{
	private ListView userListView = null;
	/**
	 * These two are package-private because RefreshHandler clears and refills userItems in place
	 * and then notifies userAdapter. The adapter keeps this same map reference, so assigning a new
	 * map here would leave the list showing old rows.
	 */
	InfoListAdapter userAdapter = null;
	Map<Integer, ArrayList<String>> userItems = null;
	
	private ListView feedbackListView = null;
	private InfoListAdapter feedbackAdapter = null;
	private Map<Integer, ArrayList<String>> feedbackItems = null;
	
	private ListView aboutListView = null;
	private InfoListAdapter aboutAdapter = null;
	private Map<Integer, ArrayList<String>> aboutItems = null;
	
	/**
	 * This is assigned near the end of onCreateView; until then getUpdatePoints forwards nothing.
	 */
	private Handler handler = null; 
	
	/**
	 * A new receiver is made on each onResume, and that same instance is what onPause unregisters.
	 */
	private TabReceiver receiver;
	private IntentFilter intentFilter;
	
	/**
	 * Requests an update with action code 0 and passes this fragment, which implements the
	 * UpdatePointsNotifier callbacks.
	 */
	private void refreshPoints() {
		ActivationManager.dispatchAction(getActivity(), this, 0, 0);
	}
	
	/**
	 * The filter is built on first use and reused on every later resume.
	 */
	private IntentFilter getIntentFilter(){
		if  (intentFilter ==null){
			intentFilter =  new IntentFilter();
			intentFilter.addAction("TAB4_ACTION"); // 只有持有相同的action的接受者才能接收此广播
		}
		return intentFilter;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.about_layout, container,false);	
		//set points info first
		refreshPoints();

		TextView titleTxtView = (TextView)view.findViewById(R.id.TextView_attr_ac_title);
		titleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.titleTextSize);
		titleTxtView.setText("关于");
		// The icon is one and a half times the title text, e.g. a 40px title gives a 60px icon.
		int iconSize = (int) (ActivationManager.titleTextSize * 1.5f);
		
		// The back button is made square, iconSize by iconSize.
		MyButton backBtn = (MyButton)view.findViewById(R.id.myButton_help);
		ViewGroup.LayoutParams params = backBtn.getLayoutParams();
		params.height = iconSize;
		params.width = params.height;

		
		Button rateBtn = (Button)view.findViewById(R.id.button1);
		rateBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.bodyTextSize);
		ViewGroup.LayoutParams prm = rateBtn.getLayoutParams();
		prm.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The rate button spans the width and is two and a half text sizes tall, e.g. 24px text
		// gives a height of 60.
		prm.height = (int) (ActivationManager.bodyTextSize * 2.5f);
		rateBtn.setOnClickListener(new AboutClickListener(this));
		
		// A single size drives the header text and, through the adapters, every row's text, icon
		// and arrow.
		int aboutTextSize = ActivationManager.bodyTextSize;
		LayoutInflater lainflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Each list gets its own header inflated from about_list_header; its two buttons are
		// hidden so only the title shows.
		View linearlayout = lainflater.inflate(R.layout.about_list_header, null);
		TextView textView = (TextView) linearlayout.findViewById(R.id.textView_lsthead_title);
		MyButton btn1 = (MyButton) linearlayout.findViewById(R.id.button_lsthead_image);
		MyButton btn2 = (MyButton) linearlayout.findViewById(R.id.button_lsthead_edit);	
		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
		textView.setText("本机用户");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, aboutTextSize);
		//users
		userListView = (ListView) view.findViewById(R.id.listView1);
		// Each row is a list of six strings: drawable id, title, subtitle, arrow flag ("1" shows
		// the arrow and marks a tappable row), title colour and subtitle colour. Colours are
		// stored as signed decimals, e.g. String.valueOf(0xff000000) is "-16777216", which
		// InfoListAdapter parses back to opaque black. Keys must run from 0 upward because the
		// adapter looks rows up by position.
		userItems = new HashMap<Integer, ArrayList<String>>(3);//需要显示的内容       	        
        ArrayList<String> item0 = new ArrayList<String>();
        item0.add(String.valueOf(R.drawable.user));
        item0.add("用户状态");
        // Status text comes from activationState: 0 not active, 1 active, 2 expired.
        item0.add(this.getActivationStatus());
        item0.add("0");
        item0.add(String.valueOf(0xff000000));//title color
        item0.add(String.valueOf(0xffff0000));//content color
        userItems.put(0, item0);

        ArrayList<String> item1 = new ArrayList<String>();
        item1.add(String.valueOf(R.drawable.points_58));
        item1.add("目前积分");
        item1.add("" + ActivationManager.savedScores);
        item1.add("0");
        item1.add(String.valueOf(0xff000000));//title color
        item1.add(String.valueOf(0xff0000ff));//content color
        userItems.put(1, item1);
        
        ArrayList<String> item2 = new ArrayList<String>();
        item2.add(String.valueOf(R.drawable.calendar));
        item2.add("有效期至");
        item2.add(this.getExpireDate());
        item2.add("0");
        item2.add(String.valueOf(0xff000000));//title color
        item2.add(String.valueOf(0xff0000ff));//content color
        userItems.put(2, item2);
        
        ArrayList<String> item3 = new ArrayList<String>();
        item3.add(String.valueOf(R.drawable.active));
        // This row uses red title text on white, set apart from the black titles of the other
        // rows.
        item3.add("立即免费激活");
        item3.add("");
        item3.add("1");
        item3.add(String.valueOf(0xffff0000));
        item3.add(String.valueOf(0xffffffff));
        userItems.put(3, item3);//需要显示的内容  
        
        ArrayList<String> item4 = new ArrayList<String>();
        item4.add(String.valueOf(R.drawable.zero));
        item4.add("积分总是0？");
        item4.add("");
        item4.add("1");
        item4.add(String.valueOf(0xff000000));//title color
        item4.add(String.valueOf(0xff0000ff));//content color
        userItems.put(4, item4);//需要显示的内容
        
        userAdapter = new InfoListAdapter(this, getActivity(), userItems, aboutTextSize);
        // The header must be added before setAdapter, which older platform versions require. It
        // then takes list position 0, so data rows keep their map key as id while their position
        // shifts by one: tapping position 4 gives id 3.
        userListView.addHeaderView(linearlayout);
        userListView.setAdapter(userAdapter);
        // MenuItemClickListener acts on ids 3 (activate) and 4 (points always zero).
        userListView.setOnItemClickListener(new MenuItemClickListener(this));
        // measureListHeight is called only once the header and adapter are in place.
        ActivationManager.measureListHeight(userListView);
        
        //feedback
        LayoutInflater lainflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View linearlayout2 = lainflater2.inflate(R.layout.about_list_header, null);
		TextView textView2 = (TextView) linearlayout2.findViewById(R.id.textView_lsthead_title);
		MyButton btn22 = (MyButton) linearlayout2.findViewById(R.id.button_lsthead_image);
		MyButton btn22b = (MyButton) linearlayout2.findViewById(R.id.button_lsthead_edit);		
		btn22.setVisibility(View.GONE);
		btn22b.setVisibility(View.GONE);
		textView2.setText("评价建议");
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, aboutTextSize);
        feedbackListView = (ListView) view.findViewById(R.id.listView2);
        // The argument is only an initial capacity; the map ends up with three entries, and the
        // about map below with five.
        feedbackItems = new HashMap<Integer, ArrayList<String>>(2);//需要显示的内容
        
        ArrayList<String> itema = new ArrayList<String>();
        itema.add(String.valueOf(R.drawable.mail));
        itema.add("您的意见");
        itema.add("");
        itema.add("1");
        itema.add(String.valueOf(0xff000000));//title color
        itema.add(String.valueOf(0xffffffff));//content color
        feedbackItems.put(0, itema);
        
		ArrayList<String> itemb = new ArrayList<String>();
        itemb.add(String.valueOf(R.drawable.good));
        itemb.add("给个好评");
        itemb.add("");
        itemb.add("1");
        itemb.add(String.valueOf(0xff000000));//title color
        itemb.add(String.valueOf(0xffffffff));//content color
        feedbackItems.put(1, itemb);
        
        ArrayList<String> itemc = new ArrayList<String>();
        itemc.add(String.valueOf(R.drawable.share));
        itemc.add("分享好友");
        itemc.add("");
        itemc.add("1");
        itemc.add(String.valueOf(0xff000000));//title color
        itemc.add(String.valueOf(0xffffffff));//content color
        feedbackItems.put(2, itemc);
        
        feedbackAdapter = new InfoListAdapter(this, getActivity(), feedbackItems, aboutTextSize);
        feedbackListView.addHeaderView(linearlayout2);
        feedbackListView.setAdapter(feedbackAdapter);
        // ShareItemClickListener maps id 0 to feedback, 1 to rating and 2 to sharing.
        feedbackListView.setOnItemClickListener(new ShareItemClickListener(this));
        ActivationManager.measureListHeight(feedbackListView);
                
        //关于我们
        LayoutInflater lainflater3 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View linearlayout3 = lainflater3.inflate(R.layout.about_list_header, null);
		TextView textView3 = (TextView) linearlayout3.findViewById(R.id.textView_lsthead_title);
		MyButton btn3 = (MyButton) linearlayout3.findViewById(R.id.button_lsthead_image);
		MyButton btn3b = (MyButton) linearlayout3.findViewById(R.id.button_lsthead_edit);		
		btn3.setVisibility(View.GONE);
		btn3b.setVisibility(View.GONE);
		textView3.setText("关于我们");
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, aboutTextSize);
		aboutListView = (ListView) view.findViewById(R.id.listView3);
		aboutItems = new HashMap<Integer, ArrayList<String>>(4);//需要显示的内容       	        
        ArrayList<String> item30 = new ArrayList<String>();
        item30.add(String.valueOf(R.drawable.info_bg));
        item30.add("软件");
        String appname = getResources().getString(R.string.app_name);
        String version = this.getResources().getString(R.string.app_version);
        // The software row shows the app name and the version string, separated by a space.
        item30.add(appname + " " + version);
        item30.add("0");
        item30.add(String.valueOf(0xff000000));//title color
        item30.add(String.valueOf(0xff0000ff));//content color
        aboutItems.put(0, item30);

        ArrayList<String> item31 = new ArrayList<String>();
        item31.add(String.valueOf(R.drawable.android));
        item31.add("作者");
        item31.add("ledmaker");
        item31.add("0");
        item31.add(String.valueOf(0xff000000));//title color
        item31.add(String.valueOf(0xff0000ff));//content color
        aboutItems.put(1, item31);
        
        ArrayList<String> item32 = new ArrayList<String>();
        item32.add(String.valueOf(R.drawable.email));
        item32.add("邮箱");
        item32.add("contact@ledmaker.example");
        item32.add("0");
        item32.add(String.valueOf(0xff000000));//title color
        item32.add(String.valueOf(0xff0000ff));//content color
        aboutItems.put(2, item32);
        
        ArrayList<String> item33 = new ArrayList<String>();
        item33.add(String.valueOf(R.drawable.mise));
        item33.add("检查更新");
        item33.add("");
        // Only the last two about rows carry arrows; AboutUsItemClickListener acts on their ids 3
        // and 4.
        item33.add("1");
        item33.add(String.valueOf(0xff000000));//title color
        item33.add(String.valueOf(0xffffffff));//content color
        aboutItems.put(3, item33);
                
        ArrayList<String> item34 = new ArrayList<String>();
        item34.add(String.valueOf(R.drawable.app_icon));
        item34.add("自家应用");
        item34.add("");
        item34.add("1");
        item34.add(String.valueOf(0xff000000));//title color
        item34.add(String.valueOf(0xffffffff));//content color
        aboutItems.put(4, item34);
        		
		aboutAdapter = new InfoListAdapter(this, getActivity(), aboutItems, aboutTextSize);	        
        aboutListView.addHeaderView(linearlayout3);
        aboutListView.setAdapter(aboutAdapter);
        aboutListView.setOnItemClickListener(new AboutUsItemClickListener(this));
        ActivationManager.measureListHeight(aboutListView);

		// The Handler's no-argument constructor binds it to this thread's looper, the UI thread
		// for lifecycle calls, so handleMessage can touch the list views.
		handler = new RefreshHandler(this);
		
		// With activation turned off, both the user list and its textView1 label are removed from
		// the layout.
		if(!ActivationManager.activationEnabled){
			userListView.setVisibility(View.GONE);
			TextView ttv = (TextView)view.findViewById(R.id.textView1);
			ttv.setVisibility(View.GONE);
		}
        
		return view;
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		// Each time the screen returns, a fresh points update is requested before the receiver is
		// registered.
		refreshPoints();
		super.onResume();
		//广播
		receiver = new TabReceiver(this);
		getActivity().registerReceiver(receiver, getIntentFilter());
	}
	@Override
	public void onPause() {
		super.onPause();
		// This removes the receiver registered in onResume, so registrations do not pile up across
		// pause/resume cycles.
		getActivity().unregisterReceiver(receiver);
	}	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Any state other than 1 or 2 falls back to the not-activated text, e.g. 3 shows 未激活.
	 */
	final String getActivationStatus() {
		String status =  "未激活";
		if(ActivationManager.activationState == 0 ) {//未激活
			status = "未激活";
		}
		else if(ActivationManager.activationState == 1) {//已激活
			status = "已激活";
		}
		else if(ActivationManager.activationState == 2) {//已过期
			status = "已过期";
		}
    	return status;
	}
	final String getExpireDate() {
		return ActivationManager.expiryDate;
	}
	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		int state = ActivationManager.syncActivationState(getActivity(), arg1);
		if(this.handler!=null && state>0) {
			Message message = this.handler.obtainMessage(state,null);
			message.sendToTarget(); 
		}
	}
	@Override
	public void getUpdatePointsFailed(String arg0) {
		
	}
}
