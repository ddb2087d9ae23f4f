/*
 * Click listener bound at construction to one ColorPickerDialog. Any view it is attached to closes
 * that picker when clicked.
 */
package com.application.ledshow;

import android.view.View;

/**
 * Close-button handler; dismisses the color picker it was built with.
 */
class ColorPickerCloseListener implements View.OnClickListener
{
    final ColorPickerDialog dialog;

    ColorPickerCloseListener(ColorPickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
