/*
 * On each click sets a MyButtonImgText's state to 1 if it was 0, otherwise to 0, then calls its
 * callback, if any, with the new state, then redraws it.
 */
package com.application.ledshow;

import android.view.View;

class ImgTextToggleListener implements View.OnClickListener {
    final MyButtonImgText button;

    ImgTextToggleListener(MyButtonImgText myButtonImgText) {
        this.button = myButtonImgText;
    }

    @Override
    public void onClick(View view) {
        if (this.button.state == 0) {
            this.button.state = 1;
        } else {
            this.button.state = 0;
        }
        if (this.button.callback != null) {
            this.button.callback.onToggle(this.button);
        }
        this.button.invalidate();
    }
}
