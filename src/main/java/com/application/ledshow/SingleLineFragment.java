/*
 * Fragment where the user sets up one line of LED text: its text, one of three font sizes, a
 * background palette entry, a text colour, a static or scrolling tab with alignment or direction
 * and speed, and the display width. Once initializing is false, every widget listener calls
 * saveConfig(true), which rebuilds ActivationManager.singleLineItems and singleLineWidth from the
 * widgets and passes them to the preview. onResume runs reinitialize, which loads the widgets from
 * ActivationManager under the initializing flag and then starts the preview. Tapping the preview
 * opens LEDDisplay with previewData.
 */
package com.application.ledshow;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

public class SingleLineFragment extends Fragment implements TextWatcher,  View.OnClickListener,  View.OnTouchListener,  CompoundButton.OnCheckedChangeListener,  RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener , TabHost.OnTabChangeListener, IntPairCallback, TextCallback, PreviewActionListener, DataCallback, OnColorSelectedListener  {
	
	private TextView titleView;
	private View rootView;
	private SingleConfigLayout configLayout = null;
	
	/**
	 * When true, the next checked-change callback is swallowed and the flag cleared; reinitialize
	 * sets it back to false.
	 */
	private boolean ignoreChange = false;
	/**
	 * True from onCreateView until reinitialize finishes, so listeners return early while
	 * restoreConfig sets widgets in code and no half-restored state is saved.
	 */
	private boolean initializing = false;
	/**
	 * Points at the same items array as ActivationManager.singleLineItems; it is handed to the
	 * preview view and serialized when the preview is tapped.
	 */
	private SavedData previewData = new SavedData();	
	/**
	 * whichTip 0 checks both tips, 1 only the blurry-emoji tip and 2 only the too-narrow tip. A
	 * tip is shown only while its SharedPreferences flag reads "0", and the first tip wins if both
	 * apply.
	 */
	private void showHelpTip(int whichTip)
	{
		boolean bShow = false;
		int messageId= -1;
		String title="";
		String message = "";
		//0表示需要都检查
		SharedPreferences share = getActivity().getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		if(null==share) return;
		//check tip1
		String tipId = share.getString("tip1", "none");
		ActivationManager.logMessage("tip1="+tipId);
		// A missing key is stored as "0", so both tips are enabled on first run.
		if(tipId.equals("none"))
		{
			tipId = "0";
			share.edit().putString("tip1", "0").commit();
		}
	
		//check tip2
		String tipId2 = share.getString("tip2", "none");
		ActivationManager.logMessage("tip2="+tipId2);

		if(tipId2.equals("none"))
		{
			tipId2 = "0";
			share.edit().putString("tip2", "0").commit();
		}
		
		if((whichTip==0||whichTip==1)
				&&tipId.equals("0"))
		{
			// Tip 1 applies when the smallest font S_16 is chosen and the text has at least one
			// emoji.
			if(ActivationManager.singleLineItems[0].fontSize==PanelSize.S_16&&EmojiTable.countEmojis(ActivationManager.singleLineItems[0].text)>0)
			{
				title = "图片不清楚？";
				message = "请尝试选择 “中”，“高” 图形文字清晰度调高像素\n调整屏幕分辨率适应您设定的显示内容";
				messageId = 1;
				bShow = true;
			}
		}
		
		if(whichTip==0||whichTip==2)
		{
			
			// Tip 2 is considered only if tip 1 was not chosen above.
			if(tipId2.equals("0")&&bShow==false)
			{
				int [] counts = new int[3];
				// Only counts[2], as filled by EmojiTable.measure, is used below.
				EmojiTable.measure(ActivationManager.singleLineItems[0].text, counts);
				//normal one line
				int lines = 1;
				if(ActivationManager.singleLineItems[0].fontSize==PanelSize.S_32)
					lines =2;
				else if(ActivationManager.singleLineItems[0].fontSize==PanelSize.S_48)
					lines =3;
				if(ActivationManager.singleLineItems[0].posX==0)
				{
					// singleLineWidth/16 is set from the resolution bar. Example: 32/16 = 2; with
					// S_32 (2 lines) and counts[2] = 3, 2 < 6, so the tip shows.
					if(ActivationManager.singleLineWidth/16<lines*counts[2])
					{
						title = "显示内容不足？";
						message = "请尝试调高“屏幕分辨率”增加屏幕显示区域";
						messageId = 2;
						bShow = true;
					}
				}
								
			}
		}
		
		// rootView is the popup's anchor, so nothing is shown before onCreateView has run.
		if(rootView!=null&&bShow==true)
		{
			// Uses the shorter screen side minus 10 as the tip width.
			int w = ActivationManager.screenShortSide;
			if(ActivationManager.screenLongSide<ActivationManager.screenShortSide)
				w=ActivationManager.screenLongSide;
			w -=10;
			
			TipDialog mTip = new TipDialog(getActivity(), title,message,
					R.drawable.help, w, messageId);
			
			mTip.setWidth(w);
			//设置动画效果
			mTip.setAnimationStyle(R.style.AnimationPreview);
			mTip.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}
	/**
	 * Built lazily once and reused for every registration in onResume.
	 */
	private IntentFilter getReceiverFilter() {
		
		if ( receiverFilter == null ) {
				receiverFilter =  new IntentFilter();
			receiverFilter.addAction("TAB1_ACTION");
		}
		return receiverFilter;
	}
	
	private Tab1Receiver tabReceiver;
	private IntentFilter receiverFilter;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ActivationManager.logMessage( "Single Create" );
		// Stays true until reinitialize runs from onResume, so listener callbacks fired while the
		// layout is set up are ignored.
		initializing= true;

		View parent = inflater.inflate(R.layout.single_line_layout, container, false);
		rootView = parent;
		
		
		configLayout = (SingleConfigLayout)parent.findViewById(R.id.config_list);

		configLayout.headTitleText.setText("显示配置");
		layoutMode = 1;
		
		// The width seek bar's range depends on this capped cell size.
		cellSize = LedDisplaySurface.getCellSize(getActivity(), 16);
		if(cellSize>20)
		{
			cellSize = 20;
		}
		// Progress p maps to singleLineWidth (p+2)*16 in saveConfig, and restoreConfig uses the
		// inverse. With cellSize 20 the range is 32..320.
		configLayout.seekBar1.setMax(cellSize-2);
		// Speed progress runs from 0 to 9 and is copied straight into DisplayConfig.speed.
		configLayout.seekBar2.setMax(10-1);
		
		// Uses the current global config until saveConfig replaces it.
		previewData.items = ActivationManager.singleLineItems;
		previewData.width = ActivationManager.singleLineWidth;		
		
		titleView=(TextView)parent.findViewById(R.id.TextView_attr_ac_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.titleTextSize);
		titleView.setText("单行显示");
		// Single-element arrays holding the background palette index (default 3) and the ARGB text
		// colour (default opaque cyan).
		selectedIndex = new int[1];
		selectedIndex[0]=3;
		selectedColor= new int[1];
		selectedColor[0] = 0xFF00ffff;

		// The help button is a square 1.5 times the title text size.
		int buttonSize = (int)(ActivationManager.titleTextSize*1.5f);		
		
		MyButton helpButton =(MyButton)parent.findViewById(R.id.myButton_help); 	
		helpButton.setImageWithScale(R.drawable.help, 0.9f);
		helpButton.setNormalImage(R.drawable.help1);
		ViewGroup.LayoutParams layout = helpButton.getLayoutParams();
		layout.height =buttonSize;
		layout.width =layout.height;
		helpButton.setOnClickListener(new HelpClickListener(this));
		
		configLayout.combo2.setOnClickListener(this);
		configLayout.tabHost.setOnTabChangedListener(this);
		configLayout.buRadioGroup.setOnCheckedChangeListener(this);
		configLayout.qRadioGroup.setOnCheckedChangeListener(this);
		configLayout.fangRadioGroup.setOnCheckedChangeListener(this);
		configLayout.checkBox.setOnCheckedChangeListener(this);

		configLayout.combo1.setOnClickListener(this);
		configLayout.seekBar1.setOnSeekBarChangeListener(this);
		configLayout.seekBar2.setOnSeekBarChangeListener(this);
		
		configLayout.editButton.setOnClickListener(this);
		// The text field reacts to touch, not click; onTouch consumes every event and opens the
		// editor itself.
		configLayout.textButton.setOnTouchListener(this);
		
		previewView = (PreviewLedPopView)parent.findViewById(R.id.previewLedPopView1);
		previewView.setCallback(this);
		
    	return parent;	
    }
	private int[] selectedIndex;
	private int[] selectedColor;
	
	private int layoutMode, cellSize;
	private PreviewLedPopView previewView;
	
	
	@Override
	public void onPairChanged(int position, int colorIndex) {
		if(initializing) return;
		// Only positions inside the palette's name table are acted on.
		if(position<BgColorPopup.colorNames.length)
		{
			// colorIndex is used to index both colorNames and backgroundColors, so it must be below
			// their lengths.
			selectedIndex[0]=colorIndex;
			configLayout.combo2.setColorText(BgColorPopup.colorNames[selectedIndex[0]], BgColorPopup.backgroundColors[selectedIndex[0]], 0.5f);
			//预览
			saveConfig(true);
		}
		
	}

	@Override
	public void onColorChanged(int targetType,
			int rowIndex, int color) {
		// Skipped during initialization so that widget restoring does not trigger a save.
		if(initializing) return;
		
		// targetType 0 leaves the text colour unchanged but still refreshes the preview; the
		// picked colour comes last.
		if(targetType!=0)
		{
				selectedColor[0] = color;
				configLayout.combo1.setColorText("设置", selectedColor[0], 0.5f);
		}
		
		//preview
		saveConfig(true);
	}


	/**
	 * The id is ignored; the new text is shown, the preview is rebuilt from it and both tips are
	 * checked again.
	 */
	@Override
	public void onTextResult(int id, String text) {
	

		configLayout.textButton.setEmojiText(text);
		//预览
		saveConfig(true);
		
		showHelpTip(0);
	}

	@Override
	public void onDataReceived(SavedData data) {
		// Overwrites the caller's items and width with the current preview; null is ignored.
		if(null!=data)
		{
			data.items = previewData.items;
			data.width = previewData.width;
		}
	}	
	
	public void afterTextChanged(Editable arg0) {
	}
		
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	// 保存配置
	public void saveConfig(boolean bModify)
	{
		//预览尺寸
		ActivationManager.singleLineWidth = (configLayout.seekBar1.getProgress()+2)*16;
		
		// The background is stored as the palette colour, not the index, so restoreConfig finds
		// the index again by searching backgroundColors.
		int backColor = BgColorPopup.backgroundColors[selectedIndex[0]];

		// A new one-element array replaces singleLineItems on every call, so previewData below must
		// be pointed at it again.
		ActivationManager.singleLineItems = new DisplayConfig[1];
			// Runs exactly once; single-line mode always has one DisplayConfig.
			for(int i=0; i<1; i++)
			{
				ActivationManager.singleLineItems[i] = new DisplayConfig();
				ActivationManager.singleLineItems[i].text = configLayout.textButton.getText().toString();
				//设置字号
				if(configLayout.qRadio1.isChecked())
					ActivationManager.singleLineItems[i].fontSize=PanelSize.S_16;
				else if(configLayout.qRadio2.isChecked())
					ActivationManager.singleLineItems[i].fontSize=PanelSize.S_32;		
				else
					ActivationManager.singleLineItems[i].fontSize=PanelSize.S_48;
				
				//背景保存用调色板颜色
				ActivationManager.singleLineItems[i].backColor=backColor;
				
				//保存为直接颜色
				ActivationManager.singleLineItems[i].textColor=selectedColor[0];
				//显示为静态还是滚动
				if(configLayout.tabHost.getCurrentTab()==1)
				{
					// Static tab (index 1): posX 0 and alignment posY 0 to 2. bold is true only
					// when the checkbox is ticked and the text contains an emoji, and speed keeps
					// the value a new DisplayConfig has.
					ActivationManager.singleLineItems[i].posX=0;
					if(configLayout.checkBox.isChecked())
					{
						if(EmojiTable.countEmojis(ActivationManager.singleLineItems[i].text)>0)
						{
							ActivationManager.singleLineItems[i].bold = true;
						}
						else ActivationManager.singleLineItems[i].bold = false;
					}
					else ActivationManager.singleLineItems[i].bold = false;
					if(configLayout.buRadio1.isChecked())
						ActivationManager.singleLineItems[i].posY=0;										
					else if(configLayout.buRadio2.isChecked())
						ActivationManager.singleLineItems[i].posY=1;
					else if(configLayout.buRadio3.isChecked())
						ActivationManager.singleLineItems[i].posY=2;
					

				}
				else if(configLayout.tabHost.getCurrentTab()==0)
				{
					// Scrolling tab (index 0): posX 1, direction posY 3 or 4, and speed from
					// seekBar2. If neither direction radio is checked, posY keeps the value a new
					// DisplayConfig has.
					ActivationManager.singleLineItems[i].posX=1;
					if(configLayout.fangRadio1.isChecked())
					{
						ActivationManager.singleLineItems[i].posY=3;
					}
					else if(configLayout.fangRadio2.isChecked())
					{
						ActivationManager.singleLineItems[i].posY = 4;
					}
					ActivationManager.singleLineItems[i].speed = configLayout.seekBar2.getProgress();

				}			

		}
		previewData.items = ActivationManager.singleLineItems;
		previewData.width = ActivationManager.singleLineWidth;
		
		// reinitialize passes false because the preview is configured afterwards through show()
		// and setLedSize.
		if(bModify==true&&previewView!=null)
		{
			previewView.setLedSize(previewData);
		}
	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {

		ActivationManager.logMessage("Single onResume");
		
		// The UI is restored before registering the receiver. This registration is paired with the
		// unregister in onPause(), which would fail if it ran unregistered.
		reinitialize();
		// The receiver is created anew on every resume and unregistered in onPause, so
		// registrations stay balanced.
		super.onResume();
		
		tabReceiver = new Tab1Receiver(this);
		getActivity().registerReceiver(tabReceiver, getReceiverFilter() );
	
	}
	
	@Override
	public void onPause() {
		ActivationManager.logMessage( "Single onPause" );
		
		if(null!=previewView)
		{
			// This is the reverse of the setDrawingEnabled(true) in reinitialize.
			previewView.setDrawingEnabled(false);
		}		

		super.onPause();
		// Assumes onResume registered tabReceiver; the fragment's pause and resume keep the two
		// calls paired.
		getActivity().unregisterReceiver(tabReceiver);
	}
	@Override
	public void onDestroy() {
		ActivationManager.logMessage( "Single Destroy" );
		if(null!=previewView)
		{
			// Frees the preview's resources once the fragment is destroyed.
			previewView.release();
		}
		super.onDestroy();
	}	

	
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Covers the bold checkbox; the state is read back from the widget in saveConfig.
		if(initializing) return;
		if(ignoreChange==true) {ignoreChange=false;return;}
		//预览
		saveConfig(true);		
		
		
	}	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if(initializing) return;
		if(ignoreChange==true) {ignoreChange=false;return;}
		//预览
		saveConfig(true);	
		
		// Only a change of font size re-checks the tips, since both tips depend on it.
		if(arg0==configLayout.qRadioGroup)
			showHelpTip(0);
		
	}
	
	
	public void onClick(View arg0) {
		if(initializing) return;
		// Dispatches on the source view: combo2 opens the background palette, combo1 the colour
		// picker and editButton the text editor.
		if(arg0==configLayout.combo2)
		{
			//背景色选择对话框
			int W = ActivationManager.screenShortSide;
			if(ActivationManager.screenShortSide>ActivationManager.screenLongSide)
					W= ActivationManager.screenLongSide;
			W-=20;
			// Popup height is 1.5 text lines plus two lines for every four palette names plus one;
			// e.g. bodyTextSize 40 with 8 names gives 60 + 80*12/4 = 300.
			int h = ActivationManager.bodyTextSize*3/2+ActivationManager.bodyTextSize*2*(BgColorPopup.colorNames.length+4)/4;
			BgColorPopup pw = new BgColorPopup(getActivity(),0,W);
			
			pw.setWidth(W);
			pw.setHeight(h);
			pw.setListener(this);
			
			// The popup is anchored on a newly inflated copy of the layout rather than rootView.
			View appview = getActivity().getLayoutInflater().inflate(R.layout.single_line_layout, null);
			pw.showAtLocation(appview, Gravity.CENTER, 0, 0);			
		}
		else
			if(arg0==configLayout.combo1)
			{

				int W = ActivationManager.screenShortSide;
				if(ActivationManager.screenShortSide>ActivationManager.screenLongSide)
						W= ActivationManager.screenLongSide;
				ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			
				dialog.showWithColors("确定颜色请点击中间圆点", selectedColor[0],W-20,W,this, 1, 0);
				android.view.WindowManager.LayoutParams layout2 = 
					    dialog.getWindow().getAttributes();
				// The picker window is W-20 wide and W tall, W being the shorter screen side.
				layout2.width = W-20;
				layout2.height = W;	

				if (dialog != null) {
					dialog.show();
				}	
				
			}
			else 
				if(arg0==configLayout.editButton)
				{
				    int w = ActivationManager.screenShortSide;
					int h = ActivationManager.screenLongSide;
					// The editor covers the whole screen and gets this fragment as its target,
					// with the current text filled in.
					EditPopDialog  dialog = new  EditPopDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
					android.view.WindowManager.LayoutParams layout = 
						    dialog.getWindow().getAttributes();
					layout.width = w;
					layout.height = h;	
					dialog.setTargetAndText(0, this, configLayout.textButton.getText().toString());
					if (dialog != null) {
							dialog.show();
					}						
				}				
	}	

	@Override
	public void onTabChanged(String tabId) {
		if(initializing) return;
		
		//预览
		saveConfig(true);			
		
		// Only the tab with id "tab1" re-checks the tips, and only tip 2.
		if(tabId.equals("tab1"))
		{
			showHelpTip(2);
		}
		
	}	
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The preview is rebuilt once, when a drag ends; onProgressChanged does nothing, so
		// intermediate values are not previewed.
		if(initializing) return;
		//预览
		saveConfig(true);		
		
		
	}	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}	

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Consumes touches during initialization so no editor opens.
		if(initializing) return true;	

		int action = arg1.getAction();
		// On release the normal background comes back and the full-screen editor opens; on press
		// the field shows its pressed background.
		if ( action==MotionEvent.ACTION_UP) {			
			configLayout.textButton.setBackgroundResource(R.drawable.bg_edittext_normal2);
			
		    int w = ActivationManager.screenShortSide;
			int h = ActivationManager.screenLongSide;
			
			EditPopDialog  dialog = new  EditPopDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			android.view.WindowManager.LayoutParams layout = 
				    dialog.getWindow().getAttributes();
			layout.width = w;
			layout.height = h;	
			dialog.setTargetAndText(0, this, configLayout.textButton.getText().toString());
			if (dialog != null) {
				dialog.show();
			}						
		}	
		else if ( action==MotionEvent.ACTION_DOWN ) {
			configLayout.textButton.setBackgroundResource(R.drawable.bg_edittext_press);
		}
		//不执行默认的什么操作
		return true;
		
	}

	/* 重新初始化本模块 */
	public void reinitialize()
	{
		// Restore and save both run with initializing true, so the listener callbacks fired by
		// setChecked and setProgress are ignored; the flags are cleared afterwards.
		ActivationManager.logMessage("Single reinit");
		initializing= true;
		//恢复UI
		restoreConfig();
		//保存当前UI配置信息到上下文
		saveConfig(false);
				
		
		initializing= false;
		ignoreChange=false;
		int h = 58;
		// init runs before the screen sizes are read below.
		ActivationManager.init(getActivity());
		// Height is max(58, longSide/8). Example: 1920 gives 240 px.
		if(ActivationManager.screenLongSide/8>58)
			h=ActivationManager.screenLongSide/8;
		// The preview fills the width and gets the height computed above.
		ViewGroup.LayoutParams lay = previewView.getLayoutParams();
		lay.height = h;
		lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
		//配置恢复后就显示即可
		if(previewView!=null)
		{
			// The preview is shown, given the current config, and then allowed to draw.
			previewView.show(h, ActivationManager.screenShortSide/2, previewData, this);			
			previewView.setLedSize(previewData);
			previewView.setDrawingEnabled(true);
		}
		
	}
	/**
	 * 重配参数 没有就用默认参数
	 */
	
	private void restoreConfig()
	{
		// Rebuilds the widgets from the saved config, or from built-in defaults if there is none
		// yet.
		if(ActivationManager.singleLineItems!=null)
		{
			// Linear search for the saved background; the last match wins, and with no match
			// selectedIndex keeps its previous value.
			for(int i=0; i<BgColorPopup.backgroundColors.length; i++)
				if(BgColorPopup.backgroundColors[i]==ActivationManager.singleLineItems[0].backColor)
				{
					selectedIndex[0]=i;
				}
			configLayout.combo2.setColorText(BgColorPopup.colorNames[selectedIndex[0]], BgColorPopup.backgroundColors[selectedIndex[0]], 0.5f);
			configLayout.textButton.setEmojiText(ActivationManager.singleLineItems[0].text );
			// Inverse of the width mapping in saveConfig, e.g. width 64 gives progress 2.
			configLayout.seekBar1.setProgress(ActivationManager.singleLineWidth/16-2);
			
			selectedColor[0] = ActivationManager.singleLineItems[0].textColor;
			configLayout.combo1.setColorText("设置", selectedColor[0], 0.5f);
			
			
			// 16 selects the first font radio and 32 the second; any other size selects the third.
			if(ActivationManager.singleLineItems[0].fontSize.getSize()==16)
				configLayout.qRadio1.setChecked(true);
			else if(ActivationManager.singleLineItems[0].fontSize.getSize()==32)
				configLayout.qRadio2.setChecked(true);
			else
				configLayout.qRadio3.setChecked(true);
				
			// posX 0 restores the static tab and posX 1 the scrolling tab; any other value leaves
			// the tab unchanged.
			if(ActivationManager.singleLineItems[0].posX==0)
			{
				
				configLayout.setTabSelected(1);
				configLayout.tabHost.setCurrentTab(1);				
				if(ActivationManager.singleLineItems[0].posY==0)
					configLayout.buRadio1.setChecked(true);
				else if(ActivationManager.singleLineItems[0].posY==1)
					configLayout.buRadio2.setChecked(true);	
				else if(ActivationManager.singleLineItems[0].posY==2)
					configLayout.buRadio3.setChecked(true);
				
				if(ActivationManager.singleLineItems[0].bold==true)
					configLayout.checkBox.setChecked(true);
				else configLayout.checkBox.setChecked(false);
				
			}
			else if(ActivationManager.singleLineItems[0].posX==1)
			{
				
				configLayout.setTabSelected(0);
				configLayout.tabHost.setCurrentTab(0);	
				if(ActivationManager.singleLineItems[0].posY==3)
					configLayout.fangRadio1.setChecked(true);
				else if(ActivationManager.singleLineItems[0].posY==4)
					configLayout.fangRadio2.setChecked(true);
				configLayout.seekBar2.setProgress(ActivationManager.singleLineItems[0].speed);
				
			}
			

		}
		else //没有参数用默认参数
		{
			//恢复UI
			configLayout.textButton.setEmojiText("伤{13}" );
			// Defaults: palette entry 3, cyan text, scrolling tab with the first direction,
			// smallest font, width progress 0 (32 px) and speed 4.
			selectedIndex[0]=3;
			selectedColor[0] = Color.CYAN;
			
			configLayout.setTabSelected(0);
			configLayout.tabHost.setCurrentTab(0);	
			configLayout.fangRadio1.setChecked(true);
			configLayout.qRadio1.setChecked(true);					
			
			

			configLayout.seekBar1.setProgress(0);
			configLayout.seekBar2.setProgress(4);
			
			configLayout.combo1.setColorText("设置", selectedColor[0], 0.5f);	
			configLayout.combo2.setColorText(BgColorPopup.colorNames[selectedIndex[0]], BgColorPopup.backgroundColors[selectedIndex[0]], 0.5f);					
		
		}
		
		
	}	
	
	/**
	 * Stops preview drawing and starts LEDDisplay with previewData passed as a Serializable extra
	 * under the package-name key.
	 */
	@Override
	public void onPreviewTapped() {
		//直接打开显示界面
		if(previewView!=null)
			previewView.setDrawingEnabled(false);
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), LEDDisplay.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.application.ledshow", previewData);
		intent.putExtras(bundle);		
		startActivity(intent);		
		
	}
	
}
