/*
 * Supplies one MyButton cell per entry of texts to a grid. getView inflates gridview_item_layout
 * and keeps the button in a GridViewHolder tag so recycled cells skip lookup. It sizes the button
 * to cellWidth by four times textSize and attaches that position's click listener. It then draws
 * either the selected icon and colour or the normal ones. setSelectedIndex only moves the
 * highlight; the new look appears when getView runs again for those cells.
 */
package com.application.ledshow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ButtonGridAdapter extends BaseAdapter {
    private Context context;
    private int[] images;
    private int textSize;
    private int cellWidth;
    /**
     * Position drawn with selectedImages and selectedColor; starts at 0, so the first cell looks
     * selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    private String[] texts;
    private int unselectedColor;
    private int selectedColor;
    private int[] selectedImages;
    private View.OnClickListener[] listeners;

    /**
     * images, selectedImages and listeners are read at the same position as texts, so each must be
     * at least as long as texts.
     */
    public ButtonGridAdapter(Context context, String[] texts, int[] selectedImages, int[] images, int textSize, int selectedColor, int unselectedColor, int cellWidth, View.OnClickListener[] listeners) {
        this.selectedColor = Color.WHITE;
        this.unselectedColor = Color.GRAY;
        this.selectedIndex = 0;
        this.texts = texts;
        this.selectedImages = selectedImages;
        this.textSize = textSize;
        this.images = images;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.context = context;
        this.cellWidth = cellWidth;
        this.listeners = listeners;
    }

    /**
     * Ignores an index at or past the end of texts; texts must be non-null here.
     */
    public void setSelectedIndex(int index) {
        if (index < this.texts.length) {
            this.selectedIndex = index;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.texts != null) {
            count = this.texts.length;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (this.texts != null) {
            return this.texts[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;
        // A recycled cell already carries its GridViewHolder as tag, so only new cells are
        // inflated.
        if (convertView == null) {
            viewHolder = new GridViewHolder();
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gridview_item_layout, null);
            viewHolder.button = (MyButton) convertView.findViewById(R.id.button_grid_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        // If any array is null or the position is out of range, the cell is returned without being
        // bound.
        if (this.texts != null && position < this.texts.length && this.selectedImages != null && this.images != null && this.listeners != null) {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams layoutParams = viewHolder.button.getLayoutParams();
            // Cell height is four times textSize, e.g. textSize 30 gives 120; width is cellWidth.
            layoutParams.height = this.textSize * 3 + this.textSize;
            layoutParams.width = this.cellWidth;
            viewHolder.button.setLayoutParams(layoutParams);
            if (this.listeners[position] != null) {
                viewHolder.button.setOnClickListener(this.listeners[position]);
            }
            // The selected position shows its selectedImages entry; textSize and half of it go to
            // setIconText.
            if (position == this.selectedIndex) {
                viewHolder.button.setIconText(this.texts[position], this.selectedImages[position], this.selectedColor, this.textSize, this.textSize / 2);
            } else {
                viewHolder.button.setIconText(this.texts[position], this.images[position], this.unselectedColor, this.textSize, this.textSize / 2);
            }
        }
        return convertView;
    }
}
