package com.application.ledshow;

interface OnColorSelectedListener
{
    /**
     * x and y are the xPos and yPos last passed to ColorPickerDialog.showWithColors.
     */
    public void onColorChanged(int x, int y, int color);
}
