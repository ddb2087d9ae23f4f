/*
 * Chooses how LcdView writes glyph bytes; only the horizontal value draws resource glyphs.
 */
package com.application.ledshow;

public enum ScanDirection {
    SCAN_DIRECTION_HOR,
    SCAN_DIRECTION_VEC
}
