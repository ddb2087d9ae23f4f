/*
 * Derives glyph dimensions and per-glyph byte counts from a font size, in steps of 16. These cover
 * the single-byte and double-byte font resources that LcdView reads.
 */
package com.application.ledshow;

class FontMetrics
{
    public int size;
    public int enWidth, enHeight, enBytes;
    public int cnWidth, cnHeight, cnBytes;

    FontMetrics(int font_size)
    {
        // Integer division means 40 gives k 2, the same as 32, and any size below 16 gives 0, so
        // every dimension becomes 0. For 32: single-byte glyphs are 32 by 16 with 64 bytes, and
        // double-byte glyphs are 32 by 32 with 128 bytes.
        int k = font_size / 16;
        enWidth = 16 * k;
        enHeight = 8 * k;
        enBytes = enWidth * enHeight / 8;
        cnWidth = 16 * k;
        cnHeight = 16 * k;
        cnBytes = cnWidth * cnHeight / 8;
        size = font_size;
    }

    public void setSize(int font_size)
    {
        int k = font_size / 16;
        enWidth = 16 * k;
        enHeight = 8 * k;
        enBytes = enWidth * enHeight / 8;
        cnWidth = 16 * k;
        cnHeight = 16 * k;
        cnBytes = cnWidth * cnHeight / 8;
        size = font_size;
    }

    public int getBytesPerGlyph(int chartype)
    {
        // Type 0 is the single-byte set and 1 the double-byte set, as loadGlyph passes them; any
        // other type yields 0 bytes.
        if(chartype == 0)
            return enBytes;
        else if(chartype == 1)
            return cnBytes;
        else
            return 0;
    }
}
