/*
 * List adapter for the edit dialog's history. It reads a Map keyed by Integer positions whose
 * values are ArrayLists holding the record text as element 0, and shows each record as a history
 * icon next to a MyTextView. Item ids equal positions, so click listeners can use an id as the map
 * key.
 */
package com.application.ledshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;

class HistoryAdapter extends BaseAdapter {
	final EditPopDialog owner;

    public HistoryAdapter(final EditPopDialog owner, Context context, Map map, int textSize) {
        super();
        this.owner = owner;
        data = null;
        this.context = null;
        selected = -1;
        data = map;
        this.context = context;
        itemSize = textSize;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions are boxed to Integer keys, and a position with no entry returns null.
        return data != null ? data.get(Integer.valueOf(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        View itemView = convertView;
        // A row is inflated and its holder stored as the tag only when there is no view to reuse;
        // a recycled view brings back its earlier holder through the tag.
        if (itemView == null) {
            holder = new HistoryViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.hitstory_list_items, null);
            holder.textView = (MyTextView) itemView.findViewById(R.id.textView1);
            holder.icon = (ImageView) itemView.findViewById(R.id.ImageView01);
            itemView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) itemView.getTag();
        }
        // data.get(position) autoboxes to the same Integer key that getItem uses.
        if (data != null && position < data.size() && holder != null) {
            String text = (String) ((ArrayList) data.get(position)).get(0);
            ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
            // The icon is a square whose side is itemSize pixels, and itemSize is also the text's
            // font size, so a size of 40 gives a 40 by 40 icon beside 40 px text.
            params.width = (int) (1.0f * itemSize);
            params.height = params.width;
            holder.icon.setImageResource(R.drawable.his);
            holder.textView.setFontSize(itemSize);
            holder.textView.setEmojiText(text);
        }
        return itemView;
    }

    private Map data = null;
    private Context context = null;
    private int selected = -1;
    private int itemSize;
}
