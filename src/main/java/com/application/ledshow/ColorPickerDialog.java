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
 * The colour view reports a pick through onColorPicked, and this dialog relays the color with the
 * stored target type and row.
 */
public class ColorPickerDialog extends Dialog
implements ColorPickListener
{
	private TextView titleView;
	private OnColorSelectedListener listener = null;
	private ColorSelectView colorView;
	private MyButton closeButton;
	private View contentView;
	private int targetType = 0;
	private int rowIndex = 0;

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
		colorView = (ColorSelectView)contentView.findViewById(R.id.previewLedPopView1);
		closeButton = (MyButton) contentView.findViewById(R.id.myButton1);

		LayoutParams buttonLayout = closeButton.getLayoutParams();
		// The close button is square at 1.5 times the body text size; for example, 40 px text
		// gives 60 px.
		buttonLayout.width = ActivationManager.bodyTextSize * 3 / 2;
		buttonLayout.height = buttonLayout.width;
		closeButton.setImageWithScale(R.drawable.close, 1.0f);
		
		closeButton.setOnClickListener(new ColorPickerCloseListener(this));
    }

	@Override
	public void onColorPicked(int color)
	{
		// The dialog is dismissed before the callback; with a null listener the pick only closes
		// the dialog.
		dismiss();
		if (listener != null)
		{
			listener.onColorChanged(targetType, rowIndex, color);
		}
	}

	/**
	 * Only configures the views and stores the listener, target type and row; it does not show the
	 * dialog. The values last until the next call.
	 */
	public void showWithColors(String title, int color, int width, int height,
                               OnColorSelectedListener colorselectedListener, int targetType, int rowIndex)
	{
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ActivationManager.bodyTextSize);
		titleView.setText(title);
		colorView.setup(color, height, width, this);
		listener = colorselectedListener;
		this.targetType = targetType;
		this.rowIndex = rowIndex;
	}
}
