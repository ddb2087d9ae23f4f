/*
 * A focusable popup offering eight background colors as a grid of MyColorButtons, each created
 * with its index into the parallel arrays colorNames, textColors and backgroundColors. The
 * constructor inflates bg_color_layout, sizes the title and the close button from
 * ActivationManager.bodyTextSize, and then places every button at explicit coordinates inside
 * colorContainer. A click is matched by tag against the buttons. If a listener is set, the popup
 * dismisses itself and reports the caller's position together with the chosen index through
 * onPairChanged; with no listener, clicks change nothing and the popup stays open.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BgColorPopup extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private IntPairCallback listener = null;
	
	/**
	 * Sized from colorNames, which is static, so it is already initialized when this instance
	 * field runs even though it is declared further down.
	 */
	private MyColorButton[] colorButtons = new MyColorButton[colorNames.length];
	private CustomLayout colorContainer;
	private Context context;
	/**
	 * Opaque value from the caller, passed back unchanged as the first element of the reported
	 * pair.
	 */
	private int position = 0;
	
	/**
	 * The three arrays share an index: entry i holds the label, a text color that contrasts with
	 * it, and the fill color.
	 */
	public static final String[] colorNames = new String[]{"无背景", "绿色", "红色", "蓝色", "黄色", "白色", "青色", "品红"};
	public static final int[] textColors = new int[]{ Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE };
	public static final int[] backgroundColors = new int[]{ Color.BLACK, Color.GREEN, Color.RED, Color.BLUE, Color.YELLOW, Color.rgb(0xf0, 0xf0, 0xf0), Color.CYAN, Color.MAGENTA };
	
	public BgColorPopup(Context context, int position, int totalWidth) {
		super(context);
		int rows = 2;
		int columns = 4;
		this.context = context;
		this.position = position;
		LayoutInflater inflater = (LayoutInflater) context
		   			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.bg_color_layout, null);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Fully transparent, so only the inflated layout is visible around the popup content.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		colorContainer = (CustomLayout)rootView.findViewById(R.id.cslayout);
		TextView titleView = (TextView)rootView.findViewById(R.id.dialog_title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivationManager.bodyTextSize);
		titleView.setText("选择背景颜色");
		MyButton closeButton = (MyButton)rootView.findViewById(R.id.myButton1);
		ViewGroup.LayoutParams param = closeButton.getLayoutParams();
		// The close button is a square at one and a half times the body text size, for example 30
		// px when the text size is 20.
		param.width = param.height = ActivationManager.bodyTextSize*3/2;
		closeButton.setImageWithScale(R.drawable.close, 1f);
		closeButton.setOnClickListener(new DialogCloseListener(this));
		
		// Four equal columns across the given width: with totalWidth 800 each cell is 200 px wide,
		// and it is 40 px tall when bodyTextSize is 20.
		int dimension = totalWidth/4;
		int rectHeight = ActivationManager.bodyTextSize*2;
		int index = 0;
		// lay the color buttons out in a grid, four per row
		for(int i=0; i<rows; ++i)
		 for(int j=0; j<columns && index<colorNames.length; ++j, ++index){
	    		ViewGroup.LayoutParams layParam = new ViewGroup.LayoutParams(dimension, rectHeight);
	    		colorButtons[index] = new MyColorButton(this.context, index);
	    		colorButtons[index].setOnClickListener(this);
	    		colorButtons[index].setColorText(colorNames[index], backgroundColors[index], ActivationManager.bodyTextSize);
	    		colorContainer.addView(colorButtons[index], layParam);
	            // Cell origin comes from column and row; index 5 has i=1 and j=1, which gives the
	            // rectangle 200,40 to 400,80 with the sizes above.
	            int l = dimension*j;   
	            int t = rectHeight*i;   
	            int r = l+dimension;   
	            int b = t+rectHeight;   
	            colorButtons[index].layout(l, t, r, b);
		 }
	}
	
	public void setListener(IntPairCallback listener){
		this.listener = listener;
	}
	
	@Override
	public void dismiss() {  
		super.dismiss();  

	}

	@Override
	public void onClick(View v) {
		MyButton colorButton = (MyButton)v;
		for(int i=0; i<colorButtons.length; ++i){
			if(colorButton.tag==colorButtons[i].tag){
				if(listener!=null){
   				// The popup is dismissed before the callback, so whatever the listener opens next
   				// is not covered by it.
   				dismiss();
					listener.onPairChanged(position, i);
				}
				break;
			}
		}
	}  

}
