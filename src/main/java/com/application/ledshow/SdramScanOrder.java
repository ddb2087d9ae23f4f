/*
 * Chooses whether LcdView reads each glyph byte's bits from index 7 down or from index 0 up.
 */
package com.application.ledshow;

public enum SdramScanOrder {
    SDRAM_SCAN_H_L,
    SDRAM_SCAN_L_H
}
