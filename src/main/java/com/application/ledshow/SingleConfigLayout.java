/*
 * Builds a two-tab settings panel by inflating a layout into itself and then sizing its rows,
 * labels, radio buttons, color buttons and header controls in pixels from ActivationManager's text
 * sizes. Both constructors run initViews, which looks each view up by id and dereferences most of
 * them without a null check, so the layout resource must contain them. setTabSelected swaps text
 * color, background and boldness between the two custom tab buttons to mark the active page. It
 * only works after initViews has found those buttons.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Settings panel inflated from singleline_config_layout. Its sizes are pixel values derived from
 * ActivationManager.bodyTextSize and titleTextSize, so the layout scales with those fields.
 */
public class SingleConfigLayout extends LinearLayout {
	/**
	 * Stays null if the layout has no tabhost view, and in that case the tab buttons also stay
	 * null and setTabSelected does nothing.
	 */
	public TabHost tabHost=null;
	public LinearLayout contentLayout;
	public MyTextView textButton;
	public MyButton tabButton1;
	public MyButton tabButton2;
	public SeekBar seekBar1;
	public SeekBar seekBar2;
	public TextView headTitleText;
	public MyButton headImageButton;
	public MyButton headEditButton;
	public CheckBox checkBox;
	public RadioButton buRadio1,buRadio2,buRadio3;
	public RadioGroup buRadioGroup;
	public RadioButton fangRadio1,fangRadio2;
	public RadioGroup fangRadioGroup;
	
	public RadioButton qRadio1,qRadio2,qRadio3;
	public RadioGroup qRadioGroup;
	public MyButton editButton;
	
	public MyColorButton combo1;
	public MyColorButton combo2;
	
	public SingleConfigLayout(android.content.Context context,
			android.util.AttributeSet attrs) {
		super(context, attrs);
		// Sizes are read from ActivationManager while this runs, so bodyTextSize and titleTextSize
		// must already be set when the view is created.
		initViews(context);
	}
	
	public SingleConfigLayout(android.content.Context context) {
		super(context);
		initViews(context);
	}
	public static final int bgColor=Color.rgb(240, 240, 240);
	
	/**
	 * Index 0 makes tabButton1 white, bold and bg_tab1 and dims tabButton2, while any other index,
	 * such as 1 or -1, does the reverse. Each call resets both texts to bodyTextSize.
	 */
	public void setTabSelected(int index)
	{
		if(tabButton1==null || tabButton2==null) return;
		
		if (index == 0) {
			tabButton1.setText("\u6eda\u52a8\u663e\u793a", Color.WHITE,  ActivationManager.bodyTextSize);
			tabButton2.setText("\u9759\u6001\u663e\u793a", Color.GRAY,  ActivationManager.bodyTextSize);
			tabButton1.setBackgroundResource(R.drawable.bg_tab1);
			tabButton2.setBackgroundResource(R.drawable.bg_tab2);
			tabButton1.setBold(true);
			tabButton2.setBold(false);
			invalidate();
		} else {
			tabButton1.setText("\u6eda\u52a8\u663e\u793a", Color.GRAY,  ActivationManager.bodyTextSize);
			tabButton2.setText("\u9759\u6001\u663e\u793a", Color.WHITE,  ActivationManager.bodyTextSize);
			tabButton1.setBackgroundResource(R.drawable.bg_tab2);
			tabButton2.setBackgroundResource(R.drawable.bg_tab1);
			tabButton1.setBold(false);
			tabButton2.setBold(true);
			invalidate();
		}
	}

	/**
	 * Each call inflates another copy of the layout into this view, so it is meant to run once per
	 * instance.
	 */
	public void initViews(android.content.Context context) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Passing this as the root attaches the inflated views as children, which lets the
		// findViewById calls below find them.
		factory.inflate(R.layout.singleline_config_layout, this);
		int padding=ActivationManager.bodyTextSize;
		tabHost=(TabHost)findViewById(R.id.tabhost);
		if(tabHost!=null)
		{
			// setup() must run before addTab when the TabHost is not hosted by a TabActivity.
			tabHost.setup();
			
			TabHost.TabSpec tab1spec= tabHost.newTabSpec("tab1");
			tab1spec.setContent(R.id.tab1);
			tab1spec.setIndicator("\u9759\u6001\u663e\u793a");
			
			TabHost.TabSpec tab2spec= tabHost.newTabSpec("tab2");
			tab2spec.setIndicator("\u6eda\u52a8\u663e\u793a");
			tab2spec.setContent(R.id.tab2);
			
			// tab2spec is added first, so it becomes tab index 0 and tab1spec becomes index 1.
			this.tabHost.addTab(tab2spec);
			this.tabHost.addTab(tab1spec);
			
			tabButton1=(MyButton)findViewById(R.id.bt_tab1);
			tabButton2=(MyButton)findViewById(R.id.bt_tab2);
			// Layout params are changed in place, and because no layout pass has happened yet the
			// new sizes take effect at the first layout. With bodyTextSize 20, each tab button is
			// 80 px tall and as wide as its content.
			ViewGroup.LayoutParams params=tabButton1.getLayoutParams();
			params.width=LayoutParams.WRAP_CONTENT;
			params.height=ActivationManager.bodyTextSize*4;
			
			ViewGroup.LayoutParams params2=tabButton2.getLayoutParams();
			params2.width=LayoutParams.WRAP_CONTENT;
			params2.height=ActivationManager.bodyTextSize*4;
			
			// The first tab button starts out highlighted.
			setTabSelected(0);
			// tabButton1 shows the index 0 (scrolling) page, tabButton2 the index 1 (static) page.
			tabButton1.setOnClickListener(new TabZeroClickListener(this));
			tabButton2.setOnClickListener(new TabOneClickListener(this));
		} 
	
		
		this.setBackgroundColor(Color.rgb(247,247,247));
		contentLayout=(LinearLayout)findViewById(R.id.context);
		this.buRadioGroup=(RadioGroup)findViewById(R.id.radiogp_bu);
		this.fangRadioGroup=(RadioGroup)findViewById(R.id.radiogp_fang);
		this.qRadioGroup=(RadioGroup)findViewById(R.id.RadioGroup_q);
		
		RelativeLayout titleBg=(RelativeLayout)findViewById(R.id.title_bg);
		// The layout's title bar is hidden in this panel.
		titleBg.setVisibility(View.GONE);
		
		RelativeLayout[] rlayouts=new RelativeLayout[8];
		rlayouts[0]=(RelativeLayout)findViewById(R.id.layout_2);
		rlayouts[1]=(RelativeLayout)findViewById(R.id.layout_3);
		rlayouts[2]=(RelativeLayout) findViewById(R.id.layout_4);
		rlayouts[3]=(RelativeLayout)findViewById(R.id.layout_5);
		rlayouts[4]=(RelativeLayout)findViewById(R.id.layout_6);
		rlayouts[5]=(RelativeLayout)findViewById(R.id.layout_7);
		rlayouts[6]=(RelativeLayout)findViewById(R.id.layout_8);
		rlayouts[7]=(RelativeLayout)findViewById(R.id.layout_9);
		
		// Each of the eight rows fills the width, is four text sizes tall and has bodyTextSize of
		// padding on the left and right. A bodyTextSize of 20 gives 80 px rows with 20 px side
		// padding.
		for(int i=0;i<rlayouts.length;i++)
		{
			ViewGroup.LayoutParams lp=rlayouts[i].getLayoutParams();
			lp.width=LayoutParams.MATCH_PARENT;
			lp.height=ActivationManager.bodyTextSize*4;
			rlayouts[i].setPadding(padding, 0, padding, 0);
		}
		
		TextView textView1=(TextView)findViewById(R.id.textView1);
		TextView buprompt=(TextView)findViewById(R.id.textView_buju);
		TextView fangprompt=(TextView)findViewById(R.id.textView_fangx);
		TextView sudu=(TextView)findViewById(R.id.textView_sudu);
		TextView yan=(TextView)findViewById(R.id.textView_yan);
		TextView byan=(TextView)findViewById(R.id.textView_byan);
		TextView qprompt=(TextView)findViewById(R.id.TextView_q);
		TextView shanks=(TextView)findViewById(R.id.shank);
		
		// COMPLEX_UNIT_PX sets raw pixels instead of scaled sp, which matches the pixel heights
		// used for the rows.
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		buprompt.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		fangprompt.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		sudu.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		yan.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		byan.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		qprompt.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		shanks.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		
		seekBar1=(SeekBar)findViewById(R.id.seekBar1);
		seekBar2=(SeekBar)findViewById(R.id.seekBar2);
		
		qRadio1=(RadioButton) findViewById(R.id.RadioButton_q1);
		qRadio2=(RadioButton) findViewById(R.id.RadioButton_q2);
		qRadio3=(RadioButton) findViewById(R.id.RadioButton_q3);
		
		qRadio1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		qRadio2.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		qRadio3.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		
		buRadio1=(RadioButton) findViewById(R.id.radioButton_bu1);
		buRadio2=(RadioButton) findViewById(R.id.radioButton_bu2);
		buRadio3=(RadioButton) findViewById(R.id.radioButton_bu3);
		buRadio1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		buRadio2.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		buRadio3.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize); 
		
		fangRadio1=(RadioButton) findViewById(R.id.radioButton_fang1);
		fangRadio2=(RadioButton) findViewById(R.id.radioButton_fang2);
		
		fangRadio1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);
		fangRadio2.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);

		checkBox=(CheckBox)findViewById(R.id.checkBox1);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,ActivationManager.bodyTextSize);

		combo1=(MyColorButton) findViewById(R.id.myCombo2);
		// Each color button is 4 by 2 text sizes, for example 80 by 40 px when bodyTextSize is 20.
		ViewGroup.LayoutParams params_t=combo1.getLayoutParams();
		params_t.width=ActivationManager.bodyTextSize*4;
		params_t.height=ActivationManager.bodyTextSize*2;
		
		combo2=(MyColorButton) findViewById(R.id.myCombo2b);
		params_t=combo2.getLayoutParams();
		params_t.width=ActivationManager.bodyTextSize*4;
		params_t.height=ActivationManager.bodyTextSize*2;
		
		this.textButton=(MyTextView) findViewById(R.id.button1);
		this.textButton.setTextColor(Color.DKGRAY);
		// The font is 1.5 times bodyTextSize, so 20 gives 30 px after the int cast.
		this.textButton.setFontSize((int) (ActivationManager.bodyTextSize*1.5F));
		this.editButton=(MyButton) findViewById(R.id.myButton1);
		params_t=editButton.getLayoutParams();
		// The edit button is a square with the same 1.5 factor, 30 by 30 px when bodyTextSize is
		// 20.
		params_t.width=params_t.height=(int) (ActivationManager.bodyTextSize*1.5F);
		this.editButton.setImageWithScale(R.drawable.edit2, 1.0f);
		this.editButton.setPressedImage(R.drawable.edit1);
		// Right padding equal to the edit button's side keeps the text out of that strip on the
		// right.
		this.textButton.setPadding(0, 0, params_t.height, 0);
		
		
	
		
		headTitleText=(TextView) findViewById(R.id.textView_lsthead_title);
		headImageButton=(MyButton) findViewById(R.id.button_lsthead_image);
		headEditButton=(MyButton) findViewById(R.id.button_lsthead_edit);
		// The header edit button is hidden, yet it is still sized below.
		headEditButton.setVisibility(GONE);
		headTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.titleTextSize);
		params_t=this.headImageButton.getLayoutParams();
		// The header image button is a square of 1.5 times titleTextSize, and the hidden edit
		// button gets 1.2 times, for example 36 px and 28 px when titleTextSize is 24.
		params_t.height=(int) (ActivationManager.titleTextSize*1.5F);
		params_t.width=params_t.height;
		this.headImageButton.setImageWithScale(R.drawable.edit, 1.0f);
		params_t=this.headEditButton.getLayoutParams();
		params_t.height=(int) (ActivationManager.titleTextSize*1.2F);
		params_t.width=params_t.height;
	}
	
}
