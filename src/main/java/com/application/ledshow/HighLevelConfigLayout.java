/*
 * Inflates highlevel_config_layout into itself, then resizes its three rows, labels, combo, colour
 * button and header from ActivationManager's text sizes. Both constructors run init, which casts
 * each looked-up view to its widget type. The public fields hand the combo, colour button, header
 * button, title and seek bar to whatever hosts the panel.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Settings panel whose sizes all derive from ActivationManager.bodyTextSize in pixels, so it scales with
 * the screen.
 */
public class HighLevelConfigLayout extends LinearLayout {
	/*
	 * 高级配置参数设置界面
	 */
	
	public MyCombo combo;
	public MyColorButton colorButton;
	
	public MyButton button;
	public TextView titleView;
	public SeekBar seekBar;

    public HighLevelConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighLevelConfigLayout(Context context) {
        super(context);
        init(context);
    }
    
    /*
     * 初始化，xml 加载、
     * @param context： 当前上下文
     */
    public void init(Context context){

    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the XML's children directly to this layout, which is
        // why the findViewById calls below find them.
        inflater.inflate(R.layout.highlevel_config_layout, this);

        setBackgroundColor(Color.rgb(247, 247, 247));

        RelativeLayout  title_layout1 = (RelativeLayout)findViewById(R.id.layout_1);
        RelativeLayout  title_layout2 = (RelativeLayout)findViewById(R.id.layout_2);
        RelativeLayout  title_layout3 = (RelativeLayout)findViewById(R.id.layout_3);

        int text_size = ActivationManager.bodyTextSize;

        RelativeLayout[] layout = {title_layout1, title_layout2, title_layout3};

        for(int i = 0; i < layout.length; i++){
        	ViewGroup.LayoutParams param = layout[i].getLayoutParams();
        	// With a text size of 20, each row is 60 px tall with 20 px of side padding.
        	param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        	param.height = 3 * text_size;
        	layout[i].setPadding(text_size, 0, text_size, 0);
        }

        seekBar = (SeekBar)findViewById(R.id.seekBar1);
		TextView tView1 = (TextView) findViewById(R.id.TextView02);
		TextView tView2 = (TextView) findViewById(R.id.textView1);
		TextView tView3 = (TextView) findViewById(R.id.textView_yan);

		// COMPLEX_UNIT_PX makes the sizes raw pixels, matching the pixel-based row heights and
		// padding.
		tView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
		tView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
		tView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

		combo = (MyCombo) findViewById(R.id.MyCombo01);
		
		combo.setBackgroundResource(android.R.drawable.editbox_dropdown_light_frame);
		ViewGroup.LayoutParams param = combo.getLayoutParams();
		// Combo and colour button are each 4 text sizes wide and 2 high; a text size of 20 gives
		// 80 by 40 px.
		param.width = 4 * text_size;
		param.height = 2 * text_size;
		
		
		colorButton = (MyColorButton) findViewById(R.id.myCombo2);
		param = colorButton.getLayoutParams();
		param.width = 4 * text_size;
		param.height = 2 * text_size;
		
		titleView = (TextView)findViewById(R.id.textView_lsthead_title);
		button = (MyButton)findViewById(R.id.button_lsthead_image);
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.bodyTextSize);
		
		param = button.getLayoutParams();
		// The header button is square and is sized from titleTextSize rather than bodyTextSize; a
		// title size of 24 gives a 36 px square, and scale 1 makes its image fill it.
		param.height = (int)(ActivationManager.titleTextSize * 1.5f);
		param.width = param.height;
		
		button.setImageWithScale(R.drawable.display, 1);

    }
}
