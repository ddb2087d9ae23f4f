/*
 * One-method callback contract: implementations receive the chosen colour as an int.
 */
package com.application.ledshow;

/**
 * Callback receiving the colour picked in a ColorSelectView.
 */
interface ColorPickListener {
    void onColorPicked(int color);
}
