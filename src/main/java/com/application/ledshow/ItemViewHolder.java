/*
 * Holds the two text views and image view of one list row, plus the ItemListAdapter passed in.
 */
package com.application.ledshow;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
    TextView subtitleView;
    TextView titleView;
    ImageView imageView;
    final ItemListAdapter owner;
    
    ItemViewHolder(ItemListAdapter adapter) {
        super();
        owner = adapter;
    }
}
