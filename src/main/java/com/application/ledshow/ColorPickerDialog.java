package com.application.ledshow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

/**
 * The preview reports a pick through onPageSelected, and this dialog relays the color with the
 * stored coordinates.
 */
public class ColorPickerDialog extends Dialog
implements PageSelectListener
{
	private TextView titleView;
	private OnColorSelectedListener listener = null;
	private ColorSelectView previewView;
	private MyButton closeButton;
	private View contentView;
	private int selectedX = 0;
	private int selectedY = 0;

	public ColorPickerDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
    }

    private void initViews(Context context)
    {
		contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.color_layout, null);
		setContentView(contentView);
		titleView = (TextView)contentView.findViewById(R.id.dialog_title);
		previewView = (ColorSelectView)contentView.findViewById(R.id.previewLedPopView1);
		closeButton = (MyButton) contentView.findViewById(R.id.myButton1);

		LayoutParams buttonLayout = (LayoutParams) closeButton.getLayoutParams();
		// The close button is square at 1.5 times the body text size; for example, 40 px text
		// gives 60 px.
		buttonLayout.width = ActivationManager.bodyTextSize * 3 / 2;
		buttonLayout.height = buttonLayout.width;
		closeButton.setImageWithScale(R.drawable.close, 1.0f);
		
		closeButton.setOnClickListener(new DismissClickListener3(this));
    }

	@Override
	public void onPageSelected(int color)
	{
		// The dialog is dismissed before the callback; with a null listener the pick only closes
		// the dialog.
		dismiss();
		if (listener != null)
		{
			listener.onColorChanged(selectedX, selectedY, color);
		}
	}

	/**
	 * Only configures the views and stores the listener and x/y; it does not show the dialog. The
	 * values last until the next call.
	 */
	public void showWithColors(String title, int color, int backColor, int sourceColor,
                               OnColorSelectedListener colorselectedListener, int xPos, int yPos)
	{
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ActivationManager.bodyTextSize);
		titleView.setText(title);
		previewView.setup(color, sourceColor, backColor, this);
		listener = colorselectedListener;
		selectedX = xPos;
		selectedY = yPos;
	}
}
