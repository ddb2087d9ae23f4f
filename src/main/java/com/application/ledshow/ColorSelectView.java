/*
 * Colour picker drawn on a canvas: a hue ring, a filled inner circle showing the current colour
 * with a label in its inverse colour, and a brightness bar below that runs from black through the
 * ring colour to white. Nothing is drawn until setup supplies the size, first colour and listener,
 * and builds the paints and geometry from the width. Drawing and touch handling share one origin,
 * centred 50 px above the view's middle. Each gesture keeps acting on the region where it went
 * down, and lifting inside the inner circle hands the colour to the ColorPickListener.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSelectView extends View {
	/**
	 * Stays false until setup has built the paints; onDraw returns early before then because
	 * ringPaint, linePaint and the rest are still null.
	 */
	private boolean ready = false;

	/************** 运行时配置参数 ************/
	private int width;
	private int height;

	private String title;
	private int initialColor;

	
	private Paint ringPaint;
	/**
	 * Created at its declaration because the brightnessColors initializer below reads its colour,
	 * so this field must stay above that one.
	 */
	private Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint;
	private Paint gradientPaint;
	private Paint textPaint;
	
	private float ringRadius;
	private float innerRadius;

	private float right;
	private float left;
	private float bottom;
	private float top;
	private Shader shader;

	
	// 用于记录当前手势操作的状态，准确来说，似乎是，只要一次手势，他就要从一而终
	private boolean ringActiveFlag = true;
	private boolean barTouched;
	private boolean innerTouched;
	private boolean innerHeld;

	private ColorPickListener colorListener;
	


	/**
	 * Red at both ends lets the ring wrap without a seam, and ringColorAt gives the same colour at
	 * 0 and 1.
	 */
	private final int[] sweepColors = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
			0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

	private final int[] brightnessColors = { 0xFF000000, colorPaint.getColor(), 0xFFFFFFFF };
	/*************** 可调参数结束 **************/
	
/*****************************************************************************************************/
	/*实现代码部分*/
	//插值计算颜色参数
	private int interpolate(int start, int end, float position) {

		// Rounded linear step: start 255, end 0, position 0.5 gives 255 + round(-127.5) = 128.
		return start + Math.round(position * (end - start));

	}

	//根据位置获取颜色环上的颜色
	private int ringColorAt(final int[] colors, float position) {

		int color;

		if (position <= 0) {

			color = colors[0];

		} else if (position >= 1) {

			color = colors[colors.length - 1];

		} else {

			// Position is scaled onto the gaps between stops, and the clamps above keep i + 1 in
			// range. With 7 stops, 0.25 gives p = 1.5, i = 1 and fraction 0.5, so the result is
			// halfway from magenta to blue, 0xFF8000FF.
			float p = position * (colors.length - 1);

			int i = (int) p;

			p -= i;

			int c0 = colors[i];

			int c1 = colors[i + 1];

			int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);

			int r = interpolate(Color.red(c0), Color.red(c1), p);

			int g = interpolate(Color.green(c0), Color.green(c1), p);

			int b = interpolate(Color.blue(c0), Color.blue(c1), p);



			color = Color.argb(a, r, g, b);

		}



		return color;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(width, height);
	}
	
	// 点击交互
	private void notifyColorChanged(int color){

		if(colorListener != null)
			colorListener.onColorPicked(color);
	}
	// 绘制
	@Override
	protected void onDraw(Canvas canvas) {
		if (!ready)
			return;
		// onTouchEvent shifts touch points by the same amount so that hit tests line up with what
		// is drawn.
		canvas.translate(width/2,height/2 - 50);

		// 圆的触摸处理。小圆-初始颜色值的排版
		canvas.drawCircle(0,0, innerRadius, colorPaint);
				
		// 是否触碰到的视觉反应的处理：
		if (innerTouched || innerHeld) {
			
			// 内圈颜色和外圈颜色的保存
			int color = colorPaint.getColor();
			colorPaint.setStyle(Paint.Style.STROKE);

			if (innerTouched) {
				colorPaint.setAlpha(0xFF);
			} else if (innerHeld) {
				colorPaint.setAlpha(0x90);
			}

			canvas.drawCircle(0,0, innerRadius + colorPaint.getStrokeWidth(),
					colorPaint);
			
			// 用于重置到原来的颜色：
			colorPaint.setStyle(Paint.Style.FILL);
			colorPaint.setColor(color);

		}

		// 获得颜色值并更新到亮度栏：
		canvas.drawOval(new RectF(-ringRadius,-ringRadius, ringRadius,ringRadius),
				ringPaint);

		// The bar's middle stop follows the colour only while a ring gesture runs. During a bar
		// drag it stays fixed, so the bar does not shift under the finger. After ACTION_UP clears
		// the flag, it stays fixed until the next ring gesture.
		if (ringActiveFlag) {

			brightnessColors[1] = colorPaint.getColor();

		}
		//亮度栏的颜色填充
		shader = new LinearGradient(left, 0, right, 0, brightnessColors, null,
				Shader.TileMode.MIRROR);

		gradientPaint.setShader(shader);

		//亮度栏的矩形框绘制
		canvas.drawRect(left, top, right, bottom, gradientPaint);
		
		//绘制矩形框
		float offset_a = linePaint.getStrokeWidth()/2;
		
		canvas.drawLine(left - offset_a, top - 2*offset_a, left - offset_a, bottom + 2*offset_a, linePaint);
		canvas.drawLine(left - 2*offset_a, top - offset_a, right + 2*offset_a, top - offset_a, linePaint);
		canvas.drawLine(right + offset_a, top - 2*offset_a, right + offset_a, bottom + 2*offset_a, linePaint);
		canvas.drawLine(left - 2*offset_a, bottom + offset_a, right + 2*offset_a, bottom + offset_a, linePaint);
		
		
	    float textSize = innerRadius/2;
		
		// 颜色修复技巧：采用对内颜色取反的方式改变文本的颜色值
		textPaint.setTextSize(textSize);
		int co = colorPaint.getColor();
		
		textPaint.setFakeBoldText(true);
		// Each channel is inverted against 255 and alpha is forced opaque, so a red fill
		// 0xFFFF0000 gets cyan text 0xFF00FFFF.
		int co_r = 255 - ((co & 0x00ff0000) >> 16);
		int co_g = 255 - ((co & 0x0000ff00) >> 8);
		int co_b = 255 - (co & 0x000000ff);
		
		textPaint.setColor(0xFF000000 | co_r <<16 | co_g << 8 | co_b);
		
		canvas.drawText("确定", (width - textSize * 2)/2 - width/2, textSize/2, textPaint);
		
		super.onDraw(canvas);
	}

	//判断是矩形内
	private boolean isInBar(float x, float y) {

		return x <= right && x >= left && y <= bottom && y >= top;

	}
	//判断是圆内
	private boolean isInCircle(float x, float y,float r) {

		return Math.PI * (x * x + y * y) < Math.PI * r * r ;

	}
	private boolean isInRing(float x, float y,float r_big,float r_small) {

		return (Math.PI * (x * x + y * y) < Math.PI * r_big * r_big && Math.PI * (x * x + y * y) > Math.PI * r_small * r_small);
	}

	private int brightnessColorAt(final int[] colors, float t) {

		int c0;
		int c1;
		float p;

		if (t < 0) {

			c0 = colors[0];
			c1 = colors[1];

			// t is the x offset from the centre, and setup makes left equal -right. With right
			// 280, t = -140 gives p = 0.5, halfway from black to the chosen colour; t = 140 gives
			// halfway from that colour to white.
			p = (t + right) / right;
		} else {

			c0 = colors[1];
			c1 = colors[2];

			p = t / right;

		}

		int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);

		int r = interpolate(Color.red(c0), Color.red(c1), p);

		int g = interpolate(Color.green(c0), Color.green(c1), p);

		int b = interpolate(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	/************************* 构造函数相关 ************************************/
	public ColorSelectView(Context context) {
		super(context);
	}

	public ColorSelectView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}


	public void setup(int colorInit,int h,int w, ColorPickListener listener){
		
		// 用于初始化的时候实现父类View类来操作自定义View内容 
		colorListener = listener;
		
		initialColor = colorInit;

		this.height = h;
		this.width = w;
				
		this.setMinimumHeight(height);
		this.setMinimumWidth(width);
		
		// 颜色渐变处理
		SweepGradient s = new SweepGradient(0, 0, sweepColors, null);

		// 圆形颜色展示
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ringPaint.setShader(s);

		ringPaint.setStyle(Paint.Style.STROKE);

		ringPaint.setStrokeWidth(width/8);
		
		// With w = 800: stroke 100, ringRadius 400*0.7 - 50 = 230, so the ring's outer edge sits
		// at 280 and innerRadius is (230 - 50)*0.7 = 126.
		ringRadius = (width/2) * 0.7f - ringPaint.getStrokeWidth() * 0.5f;

		// 初始显示颜色值（圆形）
		colorPaint.setColor(initialColor);

		colorPaint.setStrokeWidth(5);

		innerRadius = (ringRadius - ringPaint.getStrokeWidth() / 2) * 0.7f;
		
		// 绘制矩形框
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		linePaint.setColor(Color.parseColor("#72A1D1"));
		linePaint.setStrokeWidth(4);
		

		// 渐变处理
		gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		gradientPaint.setStrokeWidth(5);

		left = -ringRadius - ringPaint.getStrokeWidth() * 0.5f;

		// The bar spans the ring's outer width (±280 when w = 800). It starts below the ring by
		// w*0.0375 plus half the line paint's miter and is w*0.075 tall (30 and 60 px at w = 800).
		top = ringRadius + ringPaint.getStrokeWidth() * 0.5f + linePaint.getStrokeMiter()* 0.5f + (width/2) * 0.3f / 4;

		right = ringRadius + ringPaint.getStrokeWidth() * 0.5f;

		bottom = top + (width/2) * 0.3f / 2;
		
		// 文字颜色。
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		ready = true;

		invalidate();
		
		return;
	}

	
	public String getTitle(){
		return title;
	}
	public int getInitialColor(){
		return initialColor;
	}

	/***************************************** Touch事件部分 ********************************************/
	// touch事件的处理
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// 这里应该采用float类型原则上：
		float x1 = event.getX();
		float y1 = event.getY();
		float x = x1 - width/2;
		float y = y1 - height/2 + 50;	
		
		boolean ringIsActive = isInRing(x,y, ringRadius + ringPaint.getStrokeWidth() / 2, 
				ringRadius - ringPaint.getStrokeWidth() / 2);
		
		boolean inInnerCircle = isInCircle(x, y, innerRadius);
		boolean barIsActive = isInBar(x, y);

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			
			// No break here: control falls into ACTION_MOVE, so the first touch on the ring or bar
			// already picks a colour.
			ringActiveFlag = ringIsActive;
			
			barTouched = barIsActive;
			
			innerTouched = inInnerCircle;

		case MotionEvent.ACTION_MOVE:
			
			if (ringActiveFlag && ringIsActive) {
				
				// atan2 over 2 pi lies in (-0.5, 0.5]; negative values are shifted up by 1 so the
				// ring maps onto 0 to 1. A point straight below the centre gives 0.25.
				float tt = (float) (Math.atan2(y, x) / (2.0f * Math.PI));
				
				if (tt < 0)
					tt = 1 + tt;
				
				colorPaint.setColor(ringColorAt(sweepColors, tt));
				
			} else if (barTouched && barIsActive){//点击处理
				colorPaint.setColor(brightnessColorAt(brightnessColors, x));
			}
			
			// A gesture that began in the inner circle counts as touched while the finger is
			// inside and as held once it leaves. It becomes touched again on re-entry. A gesture
			// that began elsewhere clears both.
			if( (innerTouched && inInnerCircle) || (innerHeld && inInnerCircle)){
				innerTouched = true;
				innerHeld = false;
			}else if(innerTouched || innerHeld){
				innerTouched = false;
				innerHeld = true;
			}else {

				innerHeld = false;
				innerTouched = false;
			}
			invalidate();

			break;

		case MotionEvent.ACTION_UP:
			// The colour is reported only if the last event was also inside the circle and the
			// finger lifts there; all gesture flags are then cleared.
			if (innerTouched && inInnerCircle) {
				this.notifyColorChanged(colorPaint.getColor());
			}
			if (ringActiveFlag) {
				ringActiveFlag = false;
			}
			if (barTouched) {
				barTouched = false;
			}

			if (innerTouched) {
				innerTouched = false;
			}

			if (innerHeld) {
				innerHeld = false;
			}
			
			invalidate();
			break;

		}
		return true;
	}


	public void setTitle(String title){
		this.title = title;
	}
	
	public void setInitialColor(int color){
		initialColor = color;
	}



}
