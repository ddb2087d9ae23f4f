/*
 * Serializable settings for one line of LED text. It defaults to size S_16 at origin 0,0 with
 * empty text, speed 4, red on black and no bold.
 */
package com.application.ledshow;

import android.graphics.Color;

import java.io.Serializable;

class DisplayConfig implements Serializable {
	PanelSize fontSize;
	int posX;
	int posY;
	String text;
	int speed;
	int textColor;
	int backColor;
	boolean bold;
	
	DisplayConfig() {
		fontSize = PanelSize.S_16;
		posX = 0;
		posY = 0;
		text = "";
		speed = 4;
		textColor = Color.RED;
		backColor = Color.BLACK;
		bold = false;
	}
}
