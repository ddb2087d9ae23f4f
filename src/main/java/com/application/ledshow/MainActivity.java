/*
 * Main screen with three fragment tabs (single line, multi line, about) in a TabHost, paired with
 * a BottomMenuLayout grid whose items follow the same order. onCreate first initialises
 * ActivationManager, the AppConnect offers SDK and a worker, then builds the tabs and the menu and
 * opens both on ActivationManager.selectedMenuItem. Points are refreshed on create and on each
 * resume through UpdatePointsHandler. Back and the About button both open the same exit
 * confirmation dialog.
 */
package com.application.ledshow;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

public class MainActivity extends FragmentActivity {
/*主Activity*/
	
/*
 * 首先若是采用多页面的方式的。那么，我们的自定义的内容就可以放到activity_main中，
 * 而主的Activity就直接继承自v4.app的FragmentActivity
 */
	private FragmentTabManager tabManager;
	public TabHost tabHost;
	public BottomMenuLayout bottomMenu;
	
	/**
	 * Assigned a MessageHandler at the end of onCreate; null before that.
	 */
	Handler handler = null;
	// Saved as the history record when the multi-line page's activation dialog is accepted.
	public String activationInfo = "";
	
/*********************************** 消息即时更新 ************************************/
	// 积分处理
	public UpdatePointsNotifier pointsNotifier = new UpdatePointsHandler(this);
	
	
	// 积分刷新
	final void refreshOffers(){
		// Runs from onCreate and onResume, so the points notifier is refreshed each time the
		// screen returns.
		ActivationManager.dispatchAction(
				this, 
				this.pointsNotifier, 
				0, 0);
	}
	
/*********************************** 对话框处理 ***********************************/
	private void showExitDialog(){
		
		BackKeyDialog dialog = new BackKeyDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		
	    ConfirmDialogListener confirm_listener = 
	    		new ConfirmDialogListener(this, dialog);
	    DismissDialogListener dismiss_listener = 
	    		new DismissDialogListener(this, dialog);
		
	    // Dialog width comes from the screen's short side: 3/4 of it on normal screens, 1/2 on
	    // large ones. A short side of 1080 gives 810 or 540 px.
	    int min_dimension = ActivationManager.screenShortSide;
	    if(!ActivationManager.isLargeScreen(this))
	    	min_dimension = min_dimension * 3 / 4;
	    else
	    	min_dimension = min_dimension / 2;
		ActivationManager.showOkDialog(dialog, "信息", "是否退出应用程序?", min_dimension,
					confirm_listener, dismiss_listener, true);
		
		return;
	}
	
	// The About page's bottom button asks the same as Back.
	public void onAboutButtonClicked(){
		showExitDialog();
	}
	
/***********************************************************************************/
	/*
	 * 用于手动同步菜单选项和选项栏的状态 
	 * 这个方法，主要是用于，当Activity要做跳转时，对该Activity内部控件的状态做同步。
	 * 主要是对于底部菜单选项
	 */
	public void syncTabWithMenu(){
		// Called from LEDDisplay.onDestroy through ActivationManager.activity. Skipped until onCreate has
		// set up both views.
		if(this.tabHost != null && this.bottomMenu != null){
			// The tab index is used directly as the menu item, which relies on both having the
			// same order.
			int index = tabHost.getCurrentTab();
			this.bottomMenu.selectItem(index);
		}
	}
	
	/*
	 * 用于退出到主界面，并完成Activity的finish操作
	 */
	public void exitApp(){
		// ActivationManager's shared state is reset before finish.
		ActivationManager.resetState();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// 根据上下文信息，创建广告出口对象：
		AppConnect.getInstance(this);
		// Runs before bodyTextSize and screenShortSide are read further down.
		ActivationManager.init(this);
		
		// 设置积分完成 提示处理：
		AppConnect.getInstance(this).setOffersCloseListener(
				new OffersCloseListener(this)); 
		
		ActivationManager.startWorker();
		
		refreshOffers();
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		
		tabManager = new FragmentTabManager(this, tabHost, android.R.id.tabcontent);

		// Added in the order 0 single line, 1 multi line, 2 about; the menu text, images and
		// listeners below use the same indices.
		tabManager.addTab(
				tabHost.newTabSpec("单行显示").setIndicator("tab1"),
				SingleLineFragment.class, null);
		tabManager.addTab(
				tabHost.newTabSpec("多行显示").setIndicator("tab2"),
				MultiLineFragment.class, null);
		tabManager.addTab(
				tabHost.newTabSpec("关于").setIndicator("tab2"),
				AboutFragment.class, null);
	        
	        
	    //恢复选项卡上次的状态： 
	    if (savedInstanceState != null) {
	        tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
	    }
	    
	    // 设置选项的大小，位置等参数
	    int text_size = ActivationManager.bodyTextSize - 3;

	    bottomMenu = ((BottomMenuLayout)findViewById(R.id.bottommenu));
	    ViewGroup.LayoutParams param = bottomMenu.getLayoutParams();
	    param.width = ViewGroup.LayoutParams.FILL_PARENT;
	    // The menu is 4 × (bodyTextSize − 3) tall; a body size of 23 gives 80 px.
	    param.height = 4 * text_size;
	    
	    View.OnClickListener[]  listeners = new View.OnClickListener[4];
	    SingleLineTabListener singleListener = new SingleLineTabListener(this);
	    MultiLineTabListener multiListener = new MultiLineTabListener(this);
	    AboutTabListener aboutListener = new AboutTabListener(this);
	    
	    listeners[0] = singleListener;
	    listeners[1] = multiListener;
	    listeners[2] = aboutListener;
	    
	    String[] text = new String[3];
	    text[0] = "单行显示";
	    text[1] = "多行显示";
	    text[2] = "关于";
	    
	    int[] selImage = new int[3];
	    selImage[0] = R.drawable.show;
	    selImage[1] = R.drawable.mshow;
	    selImage[2] = R.drawable.us;

	    int[] unSelImage = new int[3];
	    unSelImage[0] = R.drawable.show1;
	    unSelImage[1] = R.drawable.mshow1;
	    unSelImage[2] = R.drawable.us1;
	    
	    // setupMenu splits the short side into three columns, each 1 px narrower: a short side of
	    // 1080 gives 359 px per item.
	    bottomMenu.setupMenu(ActivationManager.screenShortSide, text, selImage, unSelImage, text_size, Color.WHITE, Color.GRAY, listeners, false);
	    
	    // Menu and tab are both set from selectedMenuItem, which selectItem stores, so they open on
	    // the same index. This runs after the saved-tag restore and overrides it.
	    bottomMenu.selectItem(ActivationManager.selectedMenuItem);
	    
	    tabHost.setCurrentTab(ActivationManager.selectedMenuItem);
	    
	    
	    handler = new MessageHandler(this);
	    
	    return;
	}
	
	
	@Override
    public void onDestroy() {
		
		// Closes the AppConnect instance obtained in onCreate.
		AppConnect.getInstance(this).close();
		
		super.onDestroy();
    }
	
	//处理手持退出键的响应消息：
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // Returning true consumes Back, so the activity is not finished by the default handling;
	    // the dialog decides instead.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	        showExitDialog();
	        return true;
	    } else { 
	        return super.onKeyDown(keyCode, event); 
	    } 
	} 
	
	
	@Override
	public void onPause(){

		super.onPause();

	}


	@Override
    public void onResume() {
    	
    	
    	refreshOffers();
    	
		super.onResume();
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // The tag stored here is read back in onCreate.
	    outState.putString("tab", tabHost.getCurrentTabTag());
	}
	
}
