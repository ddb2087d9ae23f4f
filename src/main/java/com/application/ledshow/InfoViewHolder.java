/*
 * Holds one row's four views in the row tag, so InfoListAdapter can rebind recycled rows without
 * repeated lookups.
 */
package com.application.ledshow;

import android.widget.ImageView;
import android.widget.TextView;

class InfoViewHolder {
	TextView titleView ;
	TextView subtitleView ;
	ImageView imageView ;
	ImageView arrowView;
	final InfoListAdapter adapter;
	
	InfoViewHolder(InfoListAdapter infoListAdapter) {
		super();
		adapter = infoListAdapter;
	}
}
