/*
 * Feeds a list view from a map of row index to a three-element list: title at 0, image resource id
 * as a decimal string at 1, subtitle at 2. getView reuses recycled rows through a view holder kept
 * in the tag, then fills or hides each view, sizing text and image from one pixel size.
 */
package com.application.ledshow;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class ItemListAdapter extends BaseAdapter{
/**
 * Looked up with an int index that is boxed to Integer, so the keys must be Integer row indexes
 * from 0 to size-1.
 */
private Map items = null;
private Context context = null;
private int selectedPosition = -1;
/**
 * Pixel size used for both text views and for the image's width and height.
 */
private int textSize;
public ItemListAdapter( Context c, Map list, int font){
	
	items = list;			
	context = c;
	textSize = font;
}

@Override
public int getCount() {
	return items != null ? items.size() : 0;
}

@Override
public Object getItem(int position) {
	return items != null ? items.get(position) : null;
}

@Override
public long getItemId(int position) {
	return position;
}

@SuppressWarnings("deprecation")
@Override
public View getView(int index, View view, ViewGroup arg2) {
	ItemViewHolder viewHolder = null;
	// A new row inflates the layout once and caches its three views in the holder; a recycled row
	// just reads the holder back from its tag.
	if ( view == null) {
		viewHolder = new ItemViewHolder(this);
		LayoutInflater mInflater = (LayoutInflater)
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.chang_list_items, null);
		viewHolder.titleView = (TextView) view.findViewById(R.id.textView1);
		viewHolder.subtitleView = (TextView) view.findViewById(R.id.textView2);
		viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView1);
		view.setTag(viewHolder);

	} else {
		viewHolder = (ItemViewHolder) view.getTag();
	}

	// A null map or an index past its size leaves a recycled row showing its old content.
	if (items != null && index < items.size() && viewHolder != null) {
		String sTitle = (String) (((ArrayList) items.get(index))
				.get(0));
		String sSubTitle = (String) (((ArrayList) items.get(index))
				.get(2));
		String tmp = (String) (((ArrayList) items.get(index)).get(1));		
		// Integer.valueOf throws NumberFormatException if the stored id is not a decimal number.
		int resID = Integer.valueOf(tmp);
		// An empty title or subtitle, or an id of 0, hides that view; otherwise it is shown again,
		// as a reused row may have hidden it.
		if(sTitle.length()==0)
			viewHolder.titleView.setVisibility(View.GONE);
		else
		{
			viewHolder.titleView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setText(sTitle);
			// 设置的字体大小值要用像素
			viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		}
		
		
		if(sSubTitle.length()==0)
			viewHolder.subtitleView.setVisibility(View.GONE);
		else
		{
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
			viewHolder.subtitleView.setText(sSubTitle);
			// 设置的字体大小值要用像素
			viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		}
		if(resID==0)
			viewHolder.imageView.setVisibility(View.GONE);
		else 
		{
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setImageResource(resID);
			ViewGroup.LayoutParams l=viewHolder.imageView.getLayoutParams();
			// The icon is square with a side equal to the text size, e.g. textSize 48 gives a 48
			// by 48 px image.
			l.width=(int) (textSize*1f);
			l.height=l.width;
		}
	}

	return view;
}
}
