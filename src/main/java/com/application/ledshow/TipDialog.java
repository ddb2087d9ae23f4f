/*
 * A popup tip showing a title, a message, an optional icon, a single 知道了 button and a 下次不显示 check
 * box. Every size is derived from ActivationManager text sizes and the given width.
 * TipDialogClickListener reads checkBox and tipId when the button is pressed, to decide whether to
 * record the tip under its tipId.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TipDialog extends PopupWindow {
	MyButtonImgText checkBox;
	/**
	 * The tip number becomes the preference key suffix, e.g. 3 is stored as tip3.
	 */
	int tipId = 0;
	Context context;
	private View contentView;
	
	public TipDialog(Activity context, String title, String message, int id, int width, int tId) {   
		super(context);
        
		this.context = context;
		this.tipId = tId;//tip1, tip2, tip3, tip4, ...
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		contentView = inflater.inflate(R.layout.indicator_view, null);
		
		TextView t = (TextView) contentView.findViewById(R.id.dialog_title);   
        t.setText(title);   
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.titleTextSize);  

        TextView msg = (TextView) contentView.findViewById(R.id.dialog_message);   
        msg.setText(message);  
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.bodyTextSize); 
        
        ImageView icon = (ImageView) contentView.findViewById(R.id.imageView1);
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        lp.width = (int) (ActivationManager.bodyTextSize* 1.5f);
        lp.height = lp.width;
        // An id of 0 means no icon, and the icon view is removed from the layout.
        if(id!=0){
        	icon.setBackgroundResource(id);  
        }else{
        	icon.setVisibility(View.GONE);
        }
		setContentView(contentView);   
		// The popup wraps its content, so its size comes from the button and box sizes set below.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);   
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);   
		MyButton btn1 = (MyButton)contentView.findViewById(R.id.cancel);
		MyButton btn2 = (MyButton)contentView.findViewById(R.id.ok);
		int btnTextSize = ActivationManager.bodyTextSize;			
		lp = btn1.getLayoutParams();
		lp.height = (int) (btnTextSize * 2.0f);
		// Each button is half the given width and twice the body text tall, e.g. width 600 and
		// 20px text give 300x40.
		lp.width = width / 2;
		ViewGroup.LayoutParams prm2 = btn2.getLayoutParams();
		prm2.height = lp.height;
		prm2.width = lp.width;
		
	    btn2.setTextWithRatio("知道了", 0xff000000, 0.5f);
	    // Only the ok button is shown; cancel is hidden.
	    btn1.setVisibility(View.GONE);
	    btn2.setOnClickListener(new TipDialogClickListener(this));
	    
	    /**下次不显示*/
	    checkBox = (MyButtonImgText)contentView.findViewById(R.id.myButtonImgText1);
	    checkBox.setContent("下次不显示", R.drawable.check3, 0, 
	    		btnTextSize, 0xffffff00, (int)(btnTextSize*1.0f), (int)(btnTextSize*1.0f));
	    // This passes a second drawable, check2, for the clicked icon state; the default icon set
	    // just above is check3.
	    checkBox.setClickIcon(true, R.drawable.check2);
	    checkBox.setLayoutMode(0);
	    checkBox.setBold(false);
	    
	    //width height change
	    lp =  checkBox.getLayoutParams();
	    lp.height = (int) (btnTextSize * 1.5f);
	    // The check box is one and a half text sizes tall and eight text sizes wide, e.g. 20px
	    // text gives 160x30.
	    lp.width = btnTextSize * 8;
	}
}
