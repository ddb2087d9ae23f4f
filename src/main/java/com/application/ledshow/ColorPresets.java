/*
 * Builds seven fixed colour presets once in a static initializer and gathers them in all, whose
 * order matches each preset's first constructor argument, 0 to 6.
 */
package com.application.ledshow;

import android.graphics.Color;

class ColorPresets {
	public static final ColorPreset red;
	public static final ColorPreset yellow;
	public static final ColorPreset magenta;
	public static final ColorPreset cyan;
	public static final ColorPreset green;
	public static final ColorPreset blue;
	public static final ColorPreset white;
	public static final ColorPreset[] all;
	
	static
	{
		green = new ColorPreset(0, Color.GREEN, 1, 0, 4, 1);
		red = new ColorPreset(1, Color.RED, 2, 1, 3, 1);
		blue = new ColorPreset(2, Color.BLUE, 0, 0, 5, 1);
		yellow = new ColorPreset(3, Color.YELLOW, 5, 0, 0, 1);
		white = new ColorPreset(4, Color.WHITE, 1, 0, 4, 1);
		cyan = new ColorPreset(5, Color.CYAN, 3, 0, 2, 1);
		magenta = new ColorPreset(6, Color.MAGENTA, 4, 0, 1, 1);
		
		all = new ColorPreset[]{
				green, red, blue,
				yellow, white, cyan, magenta
		};
	}
		
	/**
	 * Takes 80% of the packed int of opaque black plus 20% of the argument in float arithmetic,
	 * then truncates to int; the whole packed values are mixed, not separate channels.
	 */
	static int scaleChannel(int color)
	{		
		return  (int) (Color.rgb(0, 0, 0)*(1.0f - 0.2f) + color * 0.2f);
	}
}
