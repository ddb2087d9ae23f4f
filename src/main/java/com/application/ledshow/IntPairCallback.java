/*
 * Callback that delivers two int values together in one call.
 */
package com.application.ledshow;

interface IntPairCallback {
    void onPairChanged(int first, int second);
}
