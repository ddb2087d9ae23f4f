/*
 * Supplies emoji cells for a grid. Each position maps through an Integer key to an ArrayList whose
 * first string is an index into EmojiTable.emojiResIds, and getView shows that drawable on a
 * square MyButton. Item ids are the positions themselves, and cells are recycled through
 * SymbolViewHolder tags.
 */
package com.application.ledshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Grid of emoji buttons. Each map entry is an ArrayList whose first element is a decimal string
 * indexing EmojiTable.emojiResIds.
 */
class SymbolAdapter extends BaseAdapter {
	final EditPopDialog owner;

    public SymbolAdapter(final EditPopDialog owner, Context context, Map map, int textSize) {
        super();
        this.owner = owner;
        data = null;
        this.context = null;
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
        // A position with no entry in the map returns null.
        return data != null ? data.get(Integer.valueOf(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SymbolViewHolder holder;
        View itemView = convertView;
        // A cell is inflated and tagged with a new holder only when there is no view to reuse;
        // otherwise the earlier holder is read back from the tag.
        if (itemView == null) {
            holder = new SymbolViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.symbal_grid_items, null);
            holder.button = (MyButton) itemView.findViewById(R.id.myButton1);
            itemView.setTag(holder);
        } else {
            holder = (SymbolViewHolder) itemView.getTag();
        }
        if (data != null && position < data.size() && holder != null) {
            // A non-numeric string throws NumberFormatException. An index outside emojiResIds throws
            // ArrayIndexOutOfBoundsException.
            int index = Integer.valueOf((String) ((ArrayList) data.get(Integer.valueOf(position))).get(0)).intValue();
            ViewGroup.LayoutParams params = holder.button.getLayoutParams();
            // The cell is itemSize square and its image is 70 percent of that, truncated by the
            // int cast, so a 50 px cell shows a 35 px image.
            params.height = itemSize;
            params.width = itemSize;
            holder.button.setImageSize(EmojiTable.emojiResIds[index], (int) (0.7f * itemSize), (int) (0.7f * itemSize));
            // The background is set on every bind, so reused cells look the same as new ones.
            holder.button.setBackgroundResource(R.drawable.bg_alibuybutton3);
        }
        return itemView;
    }

    private Map data = null;
    private Context context = null;
    private int itemSize;
}
