/*
 * Fixed set of panel sizes. Each carries the integer that LcdView passes to FontMetrics as its
 * font size.
 */
package com.application.ledshow;

public enum PanelSize {
    S_16(16),
    S_32(32),
    S_40(40),
    S_48(48),
    S_56(56),
    S_64(64),
    S_96(96);

    private final int size;

    PanelSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
