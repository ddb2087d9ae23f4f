/*
 * Adapts a map of six-string row records, keyed by position, to ListView rows inflated from
 * help_list_items. getView reuses recycled rows through an InfoViewHolder tag and parses each
 * record's icon id, arrow flag and ARGB colours back into ints. Icon, text and arrow are all sized
 * from one value. getItemId returns the position, which is what lets the click listeners compare
 * ids with map keys.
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

class InfoListAdapter extends BaseAdapter {
	final AboutFragment fragment;
	private Map<Integer, ArrayList<String>> items = null;
	private Context context = null;
	/**
	 * A single pixel size serves as icon width and height, text size of both lines and arrow size,
	 * e.g. 24 gives a 24x24 icon and 24px text.
	 */
	private int imageSize;

	public InfoListAdapter(AboutFragment aboutFragment, Context context, Map<Integer, ArrayList<String>> items, int size) {
		super();
		fragment = aboutFragment;
		this.items = items;
		this.context = context;
		this.imageSize = size;
	}

	@Override
	public int getCount() {
		// A null map counts as an empty list.
		return items!=null ? items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null ? items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id; the list's header wrapper passes it through, so data row
		// 0 keeps id 0 even though it sits at list position 1.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder = null;
		// Only fresh rows pay for inflation and lookups; recycled ones reuse the holder stored in
		// their tag.
		if (convertView == null) {
			holder = new InfoViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.help_list_items, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView_img1);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.ImageView_img2);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}
		// This guards against a position beyond the map, which can happen when RefreshHandler has
		// just cleared it.
		if (items!=null && position < items.size() && holder!=null) {
			int imageRes = Integer.valueOf(items.get(position).get(0));
			String title = items.get(position).get(1);
			String subtitle = items.get(position).get(2);
			int opt = Integer.valueOf(items.get(position).get(3));
			// Integer.valueOf reads the signed string back into the same bits, e.g. "-65536" gives
			// 0xffff0000, opaque red.
			int titleColor = Integer.valueOf(items.get(position).get(4));
			int subtitleColor = Integer.valueOf(items.get(position).get(5));
			holder.imageView.setImageResource(imageRes);
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.width = (int)(this.imageSize * 1.0f);
			params.height = params.width;
			holder.titleView.setText(title);//title
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.imageSize);
			holder.titleView.setTextColor(titleColor);
			holder.subtitleView.setText(subtitle);//subtitle
			holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.imageSize);
			holder.subtitleView.setTextColor(subtitleColor);
			//激活项的标题和用户状态标记为粗体
			if(imageRes == R.drawable.active) {
				// Bold is set both on and off because a recycled row keeps its last paint flag.
				holder.titleView.getPaint().setFakeBoldText(true);//粗体
			} else {
				holder.titleView.getPaint().setFakeBoldText(false);
			}
			if(imageRes == R.drawable.user) {
				holder.subtitleView.getPaint().setFakeBoldText(true);//粗体
			} else {
				holder.subtitleView.getPaint().setFakeBoldText(false);
			}
			//arrow
			if(opt==0){
				// Rows whose flag is "0" hide the arrow completely, so the text can use its width.
				holder.arrowView.setVisibility(View.GONE);//gone = invisible + cancel occupied space
			}
			else{
				holder.arrowView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params2 = holder.arrowView.getLayoutParams();
				params2.width = (int)(this.imageSize * 1.0f);
				params2.height = params2.width;
			}
		}
		return convertView;
	}

}
