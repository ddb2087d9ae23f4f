package com.application.ledshow;

interface OnColorSelectedListener
{
    /**
     * targetType and rowIndex are the values last passed to ColorPickerDialog.showWithColors.
     */
    public void onColorChanged(int targetType, int rowIndex, int color);
}
