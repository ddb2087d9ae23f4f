/*
 * Button that paints its own content in onDraw. It draws an optional bitmap and a text string, or,
 * in icon-text mode, a square icon with text near the bottom. Images are decoded from resource ids
 * with BitmapFactory; the pressed bitmap replaces the normal one while state is 1. Text size
 * follows the last setter called: a fixed size, a ratio of the height, or 0.3 of the height by
 * default. For centring, ASCII characters are counted as half as wide as others, using
 * ActivationManager.countAsciiChars.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button {
/*
 * 自定义 按钮，按钮图像可以根据实际需要设置内容
 */
	
	private Context context;
	
	private Paint paint;
	private RectF bounds;
	private String text = "";
	private int textColor = Color.WHITE;
	private boolean useRatio = false;
	private boolean useFixedSize = false;
	private float textRatio = 0.3f;
	private Bitmap normalBitmap = null;
	private Bitmap pressedBitmap = null;
	
	private float imageScale = 1.0f;

	/**
	 * 0 draws the normal look, 1 the pressed look; no method of this class changes it.
	 */
	int state = 0;
	
	private boolean hasIconText = false;
	private int iconMode = 0;
	private int textSize = 0;
	private int iconTop = 0;
	private boolean rightAligned = false;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private boolean  drawTextFirst = false;
	/**
	 * With hideText set, the text disappears while state is 1.
	 */
	private boolean hideText = false;
	
	public int tag = 0;

	private boolean bold = false;
	
	// 构造函数
	public MyButton(Context context) {

		super(context);
		this.context = context;
		init();

	}
	public MyButton(Context context, int _tag) {

		super(context);
		this.context = context;
		tag = _tag;//用于指定tag编号
		init();

	}
	public MyButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        init();

    }
	
	//初始化
	private void init(){

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The starting size does not matter: drawImage and onDraw overwrite all four edges before
		// each use.
		bounds = new RectF(0,0,this.getWidth(), this.getHeight());
		
		/*下面的设置主要用于点击触摸处理，一个是默认的状态处理，另一个是被点中时的事件处理*/
		this.setOnTouchListener(new ButtonTouchListener(this));
		
		return;
	}
	
	//根据显示的文字的属性设置自定义button
	private void drawText(Canvas canvas){
		
		if(canvas == null)
			return;
		
		paint.setFakeBoldText(bold);
		
		int cWidth = this.getWidth();
		int cHeight = this.getHeight();

		int textSize0 = 0, textSize1 = 0;
		int cx = 0, cy = 0;
				
		// length0 is the count of non-ASCII characters, which are measured as a full textSize
		// wide.
		int asciiLength = ActivationManager.countAsciiChars(text);
		int length0 = text.length() - asciiLength;
		
		if( text != "") {
			// default text size:
			if(useRatio){
				// Ratio mode uses height × textRatio. Fixed mode keeps the size from setText. With
				// neither set, the size is 0.3 × height: a 100 px tall button gets 30.
				this.textSize = (int) (cHeight * textRatio);
			}else if(useFixedSize == false && useRatio == false){
				this.textSize = (int) (cHeight * 0.3f);
			}
			
			if (!rightAligned) {

				float x1;

				textSize1 = this.textSize;

				textSize0 = textSize1;

				if (paint != null) {

					paint.setColor(textColor);

					paint.setTextSize(textSize0);

					paint.setStrokeWidth(3);
				
					// textSize1 is the line height from the font's top to its descent, rounded up
					// plus 2; it is used to centre the text vertically.
					x1 = paint.getFontMetrics().descent
							- paint.getFontMetrics().top;

					textSize1 = (int) Math.ceil(x1) + 2;

					// Width estimate: a full textSize per non-ASCII character, half per ASCII one.
					// With "OK" plus two Chinese characters at size 30 in a 200 px button: 60 + 30
					// = 90, so cx = 55.
					cx = (cWidth - (length0*textSize0 + asciiLength *textSize0/2)) / 2;
					cy = (cHeight - textSize1) / 2 + textSize0;

				}

			} else {

				textSize0 = this.textSize;

				textSize1 = textSize0;

				if (paint != null) {

					paint.setColor(textColor);

					paint.setTextSize(textSize0);

					paint.setStrokeWidth(3);

				}

				cx = (cWidth - (length0*textSize0 + asciiLength *textSize1/2)) / 2 + asciiLength;
				cy = (cHeight - textSize1) / 2 + textSize0 - textSize0 / 6;

			}

			if (this.hideText == true && this.state == 1){
				canvas.drawText("", cx, cy, paint);
			}else {
				canvas.drawText(text, cx, cy, paint);
			}
		}
		
		return;
	}
	
	private void drawImage(Canvas canvas){
		
		if(canvas == null)
			return;
		
		int w = this.getWidth();
		int h = this.getHeight();
		if(normalBitmap != null){
			// The clamp writes back into imageWidth and imageHeight, so a shrink to fit the button
			// persists; the image is then centred.
			if(this.imageWidth != 0 && this.imageHeight != 0){
				if(this.imageWidth > w)
					this.imageWidth = w;
				if(this.imageHeight > h)
					this.imageHeight = h;
				
				bounds.left = (w - this.imageWidth)/2;
				bounds.top = (h - this.imageHeight)/2;
				bounds.right = bounds.left + imageWidth;
				bounds.bottom = bounds.top + imageHeight;
			
			}else{
				// With a scale of 1 the image fills the whole button; a smaller scale centres it.
				bounds.left = (w * (1 - imageScale))/2;
				bounds.top = (h * (1 - imageScale))/2;
				bounds.right = bounds.left + w * imageScale;
				bounds.bottom = bounds.top + h * imageScale;
			}
			
			//设置所绘制的图像，通过canvas方法实现
			if(pressedBitmap != null && this.state == 1)
				canvas.drawBitmap(pressedBitmap, null, bounds, null);
			else if(normalBitmap != null)
				canvas.drawBitmap(normalBitmap, null, bounds, null);
		}
		
		return;
	}
	
	public void setPressedImage(int resId){ 
		pressedBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
	}

	
	//设置按键的图标，图标尺寸相对于按钮的比例
	public void setImageWithScale(int resId, float scale){

		// Scale 1 fills the button; 0.5 centres the image at half its width and height.
		imageScale = scale;
		setNormalImage(resId);

		this.invalidate();
		return;
	}
	
	//设置按钮图标，按钮的大小，和具体的图标尺寸无关系的
	public void setImageSize(int resId, int width, int height){
		this.imageWidth = width;
		this.imageHeight = height;
		setNormalImage(resId);
		
		this.invalidate();
	}
	//设置text信息，主要包含文本，文本颜色，第四个参数用于设置标准 字体宽度 与  按钮高度的比例
	public void setTextWithRatio(String text, int textColor, float ratio){
		this.text = text;
		this.textColor = textColor;
		
		this.useRatio = true;
		this.useFixedSize = false;
		this.textRatio = ratio;
		this.invalidate();
	}
	//设置字符串，颜色，和字符串的尺寸大小
	public void setText(String text, int textColor, int textSize){
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.useRatio = false;
		this.useFixedSize = true;
		this.invalidate();
	}
	
/**
 * Enters icon-text mode and clears any pressed bitmap. There is no invalidate here, so the change
 * shows on the next redraw.
 */
public void setIconText(String text, int iconId, int textColor, int textSize, int iconTop){
		this.iconMode = 0;
		this.hasIconText = true;
		this.text = text;
		if(iconId != 0)
			this.normalBitmap = BitmapFactory.decodeResource(this.getResources(), iconId);
		else
			this.normalBitmap = null;
		this.pressedBitmap = null;
		this.textSize = textSize;
		this.iconTop = iconTop;

		this.textColor = textColor;
		
	}

	public void setBold(boolean bold){
		this.bold = bold;
	}
	
	public void setNormalImage(int resId){
		this.normalBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
		this.invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas){	
		if(canvas == null)
			return;
		super.onDraw(canvas);
		
		int w = this.getWidth();
		int h = this.getHeight();
		
		// The names are reversed from drawText: here length0 is the ASCII count and length1 the
		// rest.
		int length0 = ActivationManager.countAsciiChars(text);
		int length1 = text.length() - length0;

		int textSize0 = 0, textSize1 = 0;
		int cx = 0, cy = 0;
		
		//绘制图标：
		if(this.hasIconText){
			// 水平居中的文本
			switch(iconMode){
			case 0: // icon text must be used with icon;
				textSize0 = textSize1 =
							this.textSize; 
				// Baseline sits iconTop above the bottom edge, and the icon is a centred square 2
				// × textSize starting iconTop below the top. Example with w 120, h 100, size 20,
				// iconTop 10: icon (40,10)-(80,50), baseline 90.
				cx = (w - (length1*this.textSize + length0 *textSize1/2)) / 2;
				cy = h - this.iconTop;
				
				if (paint != null) {

					paint.setFakeBoldText(bold);
					
					paint.setStrokeWidth(3);
					
					// Text turns black while pressed.
					if(state == 0)
						paint.setColor(textColor);
					else
						paint.setColor(Color.BLACK);
					paint.setTextSize(textSize0);
					
					canvas.drawText(text, cx, cy, paint);

				}
				// 绘制图片
				this.bounds.left = (w - textSize * 2)/2;
				this.bounds.top = this.iconTop;
				this.bounds.right = bounds.left + textSize * 2;
				this.bounds.bottom = bounds.top + textSize * 2;
				if(this.pressedBitmap != null && this.state == 1)
					canvas.drawBitmap(this.pressedBitmap, null, this.bounds, null);
				else if(this.normalBitmap != null)
					canvas.drawBitmap(this.normalBitmap, null, this.bounds, null);
				break;
			}
		}else if(drawTextFirst){
			// Order decides which layer is on top: here the image is painted over the text.
			this.drawText(canvas);
			this.drawImage(canvas);
		}else{
			this.drawImage(canvas);
			this.drawText(canvas);
		}
		
		return;
	}
}
