/*
 * Caches a dropdown row's TextView so ComboAdapter reuses rows without findViewById.
 */
package com.application.ledshow;

import android.widget.TextView;

class ComboViewHolder {
    final ComboAdapter adapter;
    TextView label;

    ComboViewHolder(ComboAdapter comboAdapter) {
        this.adapter = comboAdapter;
    }
}
