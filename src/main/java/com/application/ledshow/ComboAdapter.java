/*
 * Feeds the dropdown list of a MyCombo. Each row is a TextView from my_combo_listitem showing the
 * first element of the ArrayList stored in items under the row's position as an Integer key.
 * ComboOpenListener builds a new adapter each time the combo opens, passing the combo's map, text
 * size, text colour and border colour, which becomes the row background.
 */
package com.application.ledshow;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class ComboAdapter extends BaseAdapter {
    final MyCombo combo;
    private int backgroundColor;
    private Context context;
    /**
     * Keys are Integer positions 0 to size minus 1, each mapped to an ArrayList whose first
     * element is the row text.
     */
    private Map items;
    private int textColor;
    private int textSize;

    public ComboAdapter(MyCombo myCombo, Context context, Map items, int textSize, int textColor, int backgroundColor) {
        this.combo = myCombo;
        this.items = items;
        this.context = context;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Returns the whole ArrayList for the position, not its text.
     */
    @Override
    public Object getItem(int position) {
        if (this.items == null) {
            return null;
        }
        return this.items.get(Integer.valueOf(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComboViewHolder viewHolder;
        // New rows get a ComboViewHolder tag; recycled rows reuse it.
        if (convertView == null) {
            viewHolder = new ComboViewHolder(this);
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_combo_listitem, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.itemText_combo_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ComboViewHolder) convertView.getTag();
        }
        if (this.items != null && position < this.items.size()) {
            // textSize is in pixels. A missing key for an in-range position throws here.
            viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            viewHolder.label.setText((CharSequence) ((ArrayList) this.items.get(Integer.valueOf(position))).get(0));
            viewHolder.label.setTextColor(this.textColor);
            convertView.setBackgroundColor(this.backgroundColor);
        }
        return convertView;
    }
}
