package com.application.ledshow;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
    final MyButton button;

    ButtonTouchListener(MyButton myButton) {
        this.button = myButton;
    }

    /**
     * State is 1 while pressed and 0 after release or a cancelled touch; other actions leave it.
     * Returning false lets click handling still run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.button.state = 0;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.state = 1;
        }
        this.button.invalidate();
        return false;
    }
}
