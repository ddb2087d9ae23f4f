/*
 * Caches a grid cell's MyButton so that recycled cells skip findViewById.
 */
package com.application.ledshow;

class SymbolViewHolder {
	final SymbolAdapter adapter;

    SymbolViewHolder(SymbolAdapter symboladapter) {
    	this.adapter = symboladapter;
        button = null;
    }
    MyButton button;
}
