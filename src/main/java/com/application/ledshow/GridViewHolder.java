/*
 * Caches a grid cell's MyButton so ButtonGridAdapter skips findViewById on reuse.
 */
package com.application.ledshow;

class GridViewHolder {
    MyButton button;

    GridViewHolder() {
    }
}
