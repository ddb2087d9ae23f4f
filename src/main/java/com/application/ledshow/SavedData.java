/*
 * Serializable holder for a DisplayConfig array and a width value.
 */
package com.application.ledshow;

import java.io.Serializable;

class SavedData implements Serializable
{
	public DisplayConfig[] items = null;
	public int width = 0;
}
