/*
 * Holds one preset in final fields. The four extra ints go into a new array, values[0] to
 * values[3] in argument order.
 */
package com.application.ledshow;

/**
 * One entry of ColorPresets: its position in ColorPresets.all, its colour and four more values.
 */
class ColorPreset {
	final int index;
	final int color;
	final int[] values;

	ColorPreset(int index, int color, int value1, int value2, int value3, int value4) {
		this.index = index;
		this.color = color;
		this.values = new int[]{value1, value2, value3, value4};
	}
}
