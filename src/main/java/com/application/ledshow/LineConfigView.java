/*
 * A collapsible panel of controls for one text line. It inflates line_config_layout into itself,
 * exposes the widgets as public fields for other code to read and wire, and sizes rows and labels
 * in raw pixels from ActivationManager text sizes. If the layout contains a tab host, two tabs are
 * added, and the MyButtons bt_tab1 and bt_tab2 serve as their visible headers; Tab1ClickListener
 * and Tab2ClickListener restyle the headers through selectTab and then switch the TabHost.
 * Clicking the title bar flips expanded through TitleToggleListener and setExpanded, which swaps
 * the arrow icon and shows or hides contentLayout.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Color;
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

public class LineConfigView extends LinearLayout {
	public TabHost tabHost = null;
	public MyButton tab1Button;
	public MyButton tab2Button; 
	public RadioGroup fontGroup;
	public RadioGroup layoutGroup;
	public RadioGroup directionGroup;
	public RadioButton fontRadio1;
	public RadioButton fontRadio2;
	public RadioButton fontRadio3;
	public RadioButton layoutRadio1;
	public RadioButton layoutRadio2;
	public RadioButton layoutRadio3;
	public RadioButton directionRadio1;
	public RadioButton directionRadio2;
	public MyTextView textButton;
	public MyButton editButton;
	public SeekBar speedSeekBar;
	public CheckBox checkBox;
	public MyColorButton colorButton;
	
	public TextView headTitle;
	public MyButton headImageButton;
	public MyButton headEditButton;
	private RelativeLayout titleBackground;
	public LinearLayout contentLayout;
	/**
	 * Starts true to match initViews, which shows the content with the up arrow;
	 * TitleToggleListener reads it directly.
	 */
	boolean expanded = true;

    public LineConfigView(Context context) {
        super(context);
        this.initViews(context);
    }
    
    public void selectTab(int tab)
    {
    	// The tab buttons are looked up only when a tab host exists, so without one this does
    	// nothing.
    	if(tab1Button==null || tab2Button==null)
    		return;
    	// Any value other than 0 styles the second tab as selected. This changes only the header
    	// look; callers switch the TabHost content themselves.
    	if(tab==0){
    		tab1Button.setText("静态显示", Color.WHITE, ActivationManager.bodyTextSize);
    		tab2Button.setText("滚动显示", Color.GRAY, ActivationManager.bodyTextSize);
    		tab1Button.setBackgroundResource(R.drawable.bg_tab1);
    		tab2Button.setBackgroundResource(R.drawable.bg_tab2);
    		tab1Button.setBold(true);
    		tab2Button.setBold(false);
    		invalidate();
		}
    	else {
    		tab1Button.setText("静态显示", Color.GRAY, ActivationManager.bodyTextSize);
    		tab2Button.setText("滚动显示", Color.WHITE, ActivationManager.bodyTextSize);
    		tab1Button.setBackgroundResource(R.drawable.bg_tab2);
    		tab2Button.setBackgroundResource(R.drawable.bg_tab1);
    		tab1Button.setBold(false);
    		tab2Button.setBold(true);
    		invalidate();
		}
    }
    
    public void initViews(Context context) {
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.line_config_layout, this);
        int fontSize = ActivationManager.bodyTextSize;
        
        tabHost = (TabHost)findViewById(R.id.tabhost);
        if(tabHost!=null){
        	// A TabHost obtained through findViewById must have setup() called before addTab, or
        	// adding tabs fails.
        	tabHost.setup();
        	TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("tab1");
        	tabSpec1.setContent(R.id.tab1);
        	tabSpec1.setIndicator("静态显示");
        	
        	TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("tab2");
        	tabSpec2.setIndicator("滚动显示");
        	tabSpec2.setContent(R.id.tab2);
        	tabHost.addTab(tabSpec1);
        	tabHost.addTab(tabSpec2);
        	
        	tab1Button = (MyButton)findViewById(R.id.bt_tab1);
        	tab2Button = (MyButton)findViewById(R.id.bt_tab2);
        	
    		// The existing params are changed in place; since the views have only just been
    		// inflated, the first layout pass picks up the new sizes.
    		ViewGroup.LayoutParams params = tab1Button.getLayoutParams();
    		params.width = LayoutParams.WRAP_CONTENT;
    		params.height = fontSize*3;
    		
    		params = tab2Button.getLayoutParams();
    		params.width = LayoutParams.WRAP_CONTENT;
    		params.height = fontSize*3;
        	
        	// Matches the TabHost, which starts on its first tab.
        	selectTab(0);
        	
        	tab1Button.setOnClickListener(new Tab1ClickListener(this));
        	tab2Button.setOnClickListener(new Tab2ClickListener(this));
        }
        
        this.setBackgroundColor(Color.BLACK);
        
        contentLayout = (LinearLayout)findViewById(R.id.context);
        // Each of the six setting rows fills the width at three times the font size with one font
        // size of side padding, for example 60 px tall with 20 px padding at size 20.
        RelativeLayout[] layouts = new RelativeLayout[6];
        layouts[0] = (RelativeLayout)findViewById(R.id.layout_1);
        layouts[1] = (RelativeLayout)findViewById(R.id.layout_2);
        layouts[2] = (RelativeLayout)findViewById(R.id.layout_3);
        layouts[3] = (RelativeLayout)findViewById(R.id.layout_4);
        layouts[4] = (RelativeLayout)findViewById(R.id.layout_5);
        layouts[5] = (RelativeLayout)findViewById(R.id.layout_6);
        for(int i=0;i<layouts.length;i++)
	        {
	        	ViewGroup.LayoutParams param = layouts[i].getLayoutParams();
	        	param.width = LayoutParams.FILL_PARENT;
	    		param.height = (int) (fontSize*3f);  
	    		layouts[i].setPadding(fontSize, 0, fontSize, 0);
	        }
        
        fontGroup = (RadioGroup)findViewById(R.id.radiogp_font);
        layoutGroup = (RadioGroup)findViewById(R.id.radiogp_bu);
        directionGroup = (RadioGroup)findViewById(R.id.radiogp_fang);
        speedSeekBar = (SeekBar)findViewById(R.id.seekBar2);
        
        TextView textView1=(TextView)findViewById(R.id.textView1);
        TextView textView2=(TextView)findViewById(R.id.textView_buju);
        TextView textView3=(TextView)findViewById(R.id.textView_fangx);
        TextView textView4=(TextView)findViewById(R.id.textView_sudu);
        TextView textView5=(TextView)findViewById(R.id.textView_yan);
        TextView textView6=(TextView)findViewById(R.id.shank);
        // PX units because ActivationManager sizes are raw pixels; the default sp unit would scale
        // them again.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        fontRadio1 = (RadioButton)findViewById(R.id.radioButton1);
        fontRadio2 = (RadioButton)findViewById(R.id.radioButton2);
        fontRadio3 = (RadioButton)findViewById(R.id.radioButton3);
        fontRadio1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        fontRadio2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        fontRadio3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        layoutRadio1 = (RadioButton)findViewById(R.id.radioButton_bu1);
        layoutRadio2 = (RadioButton)findViewById(R.id.radioButton_bu2);
        layoutRadio3 = (RadioButton)findViewById(R.id.radioButton_bu3);
        layoutRadio1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        layoutRadio2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        layoutRadio3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        directionRadio1 = (RadioButton)findViewById(R.id.radioButton_fang1);
        directionRadio2 = (RadioButton)findViewById(R.id.radioButton_fang2);
        directionRadio1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        directionRadio2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        textButton=(MyTextView)findViewById(R.id.button1);
        textButton.setTextColor(Color.DKGRAY);
        // The float product is truncated, so a font size of 25 gives 37.
        textButton.setFontSize((int)(fontSize*1.5f));
        editButton=(MyButton)findViewById(R.id.myButton1);
        // The edit button is a square of the same 1.5× size; its height is reused below as right
        // padding for the text.
        ViewGroup.LayoutParams  params = editButton.getLayoutParams();
        params.width = params.height = (int)(fontSize*1.5f);
        editButton.setImageWithScale(R.drawable.edit2, 1f);
        editButton.setPressedImage(R.drawable.edit1);
        // leave room on the right for the edit button
        textButton.setPadding(0, 0, params.height, 0);
        
        checkBox=(CheckBox) findViewById(R.id.checkBox1);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        // The color selector is four font sizes wide and two tall, for example 80 by 40 at size
        // 20.
        colorButton = (MyColorButton)findViewById(R.id.myCombo2);
        params = colorButton.getLayoutParams();
        params.width = fontSize*4;
        params.height = fontSize*2;
        
        headTitle = (TextView)findViewById(R.id.textView_lsthead_title);
        headImageButton = (MyButton)findViewById(R.id.button_lsthead_image);
        headEditButton = (MyButton)findViewById(R.id.button_lsthead_edit);
        headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.bodyTextSize);
        params = headImageButton.getLayoutParams();
        // The header buttons scale from titleTextSize rather than the body size: the image at 1.5×
        // and the expand arrow at 1.2×.
        params.height = (int) (ActivationManager.titleTextSize*1.5f);
        params.width = params.height;
        headImageButton.setImageWithScale(R.drawable.edit, 1f);
        params = headEditButton.getLayoutParams();
        params.height = (int) (ActivationManager.titleTextSize*1.2f);
        params.width = params.height;
        titleBackground = (RelativeLayout)findViewById(R.id.title_bg);
        // The whole title bar acts as the expand and collapse toggle, not just the arrow.
        titleBackground.setOnClickListener(new TitleToggleListener(this));
        headEditButton.setImageWithScale(R.drawable.up, 1f);
        contentLayout.setVisibility(View.VISIBLE);
    }
    
    public void setExpanded(boolean b){
    	// The icon and visibility change only when the state actually differs; invalidate still
    	// runs on every call.
    	if(b!=expanded){
	    	expanded = b;
	    	if(expanded){
		    	headEditButton.setImageWithScale(R.drawable.up, 1f);
	    		contentLayout.setVisibility(View.VISIBLE);
	    	}else{
		    	headEditButton.setImageWithScale(R.drawable.down, 1f);
		    	// GONE rather than INVISIBLE, so a collapsed panel takes no space and rows below
		    	// it move up.
		    	contentLayout.setVisibility(View.GONE);
	    	}
    	}
    	invalidate();
    }
}
