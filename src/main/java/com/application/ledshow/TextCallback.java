/*
 * Receives an int id with a text result, and ConfirmClickListener passes selectedIndex and the
 * edited text.
 */
package com.application.ledshow;

interface TextCallback {
    void onTextResult(int id, String text);
}
