/*
 * Called after an ImgTextToggleListener click flips a MyButtonImgText's state.
 */
package com.application.ledshow;

interface ImgTextToggleCallback {
    void onToggle(MyButtonImgText myButtonImgText);
}
