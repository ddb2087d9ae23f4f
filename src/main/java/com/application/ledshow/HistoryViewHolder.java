/*
 * Holds one history row's text view and icon so that recycled rows skip the view lookups.
 */
package com.application.ledshow;

import android.widget.ImageView;

class HistoryViewHolder {
	final HistoryAdapter adapter;

    HistoryViewHolder(HistoryAdapter historyadapter){
    	this.adapter = historyadapter;
    	textView = null;
        icon = null;
    }
    MyTextView textView;
    ImageView icon;
}
