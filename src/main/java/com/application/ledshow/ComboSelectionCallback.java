/*
 * Receives onSelected(true) from ComboItemClickListener after a dropdown row is picked.
 */
package com.application.ledshow;

interface ComboSelectionCallback {
    void onSelected(boolean selectedTrue);
}
