/*
 * Two-page help dialog, each page with two pictures and text lines about points showing as 0. The
 * constructor inflates the layout, sets page 0's pictures, and wires the close button to
 * DismissClickListener and the page button to PageToggleClickListener. showFinalPage then sizes
 * the texts and buttons from ActivationManager.bodyTextSize and the window width and shows the
 * page in pageIndex. Each later click on the page button flips pageIndex and calls showPage again.
 */
package com.application.ledshow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ScreenshotDialog extends Dialog {

	private View contentView;
	private ImageView imageView1;
	private ImageView imageView2;
	private TextView textView1;
	private TextView textView3;
	private TextView textView2;
	private MyButton btnClose;
	private MyButton btnNext;
	/**
	 * Current page, 0 or 1; PageToggleClickListener writes it directly before calling showPage.
	 */
	int pageIndex=0;

	public ScreenshotDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	 /**
	  * Any nonzero index shows the second page, which asks the user to allow reading the device
	  * identifier and has a previous-page button. Index 0 shows the first page, which suggests
	  * reinstalling and has a next-page button.
	  */
	 void showPage(int index)
	{
		 int txtSize = ActivationManager.bodyTextSize;
		if(index!=0)
		{
			textView3.setText("如果多次按照提示成功下载安装应用，没有获得积分，积分板显示为0（图1），请检查是否在安装第三方软件时禁止读本机识别码（图2）");
			textView1.setText("请在安装时允许读取本机识别码");
			imageView1.setImageResource(R.drawable.h4);
			imageView2.setImageResource(R.drawable.h3);
			btnNext.setText("上一页", Color.WHITE,txtSize);
		}
		else
		{
			textView3.setText("如果出现下图情况，积分板显示有分值（图1），可软件积分显示为0（图2）");
			textView1.setText("请尝试卸载并重新安装软件后自动激活");
			imageView1.setImageResource(R.drawable.h1);
			imageView2.setImageResource(R.drawable.h2);
			 btnNext.setText("下一页", Color.WHITE,txtSize);
		}
		
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.scnshot_layout, null);
		setContentView(contentView);
		contentView.setBackgroundColor(Color.rgb(240, 240, 240));
		imageView1 = (ImageView) contentView.findViewById(R.id.imageView1);
		textView1 = (TextView) contentView.findViewById(R.id.textView1);
		imageView2 = (ImageView) contentView.findViewById(R.id.imageView2);
		textView2 = (TextView) contentView.findViewById(R.id.textView2);
		textView3 = (TextView) contentView.findViewById(R.id.textView3);
		btnClose = (MyButton) contentView.findViewById(R.id.myButton1);
		btnNext= (MyButton) contentView.findViewById(R.id.myButton2);
		imageView1.setImageResource(R.drawable.h1);
		imageView2.setImageResource(R.drawable.h2);
		btnClose.setOnClickListener(new DismissClickListener(this));
		btnNext.setOnClickListener(new PageToggleClickListener(this));
	}

	public  void showFinalPage(int winWidth,int winHeight)
	{
		int txtSize = ActivationManager.bodyTextSize;
		textView2.setText("给您带来不便，深感抱歉!");

		// Sizes are given in pixels, so bodyTextSize is treated as a pixel value.
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

		textView1.setTextColor(Color.BLUE);
		textView2.setTextColor(Color.RED);
		textView3.setTextColor(Color.BLUE);

		btnClose.setBackgroundColor(Color.TRANSPARENT);
		btnClose.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
		btnClose.setText("关闭",Color.WHITE,txtSize);
		// Each button takes half the window width and a height of twice the text size minus 10
		// pixels. Example: width 720 and text size 40 give 360 by 70.
		ViewGroup.LayoutParams lp = btnClose.getLayoutParams();
		lp.width = winWidth / 2;
		lp.height = txtSize * 2 - 10;

		btnNext.setBackgroundColor(Color.TRANSPARENT);
		btnNext.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
		btnNext.setText("下一页", Color.WHITE,txtSize);
		ViewGroup.LayoutParams lpNext = btnNext.getLayoutParams();
		lpNext.width = winWidth / 2;
		lpNext.height = txtSize * 2 - 10;

		// Applies the texts and pictures for the current page after the styling above.
		showPage(pageIndex);
	}
}
