/*
 * Renders text into in-memory dot buffers for an LED panel. layoutText measures and positions the
 * string. drawTextInColor encodes it as GBK and fetches each character's bitmap from raw font
 * resources or the emoji table. drawGlyphRows and writeColumn then set one mask entry and one
 * color per dot. For scrolling alignments, the drawn strip is copied into a second buffer pair
 * framed by blank pages, and the display mode picks which pair getDotMask and getDotColors return.
 * The cursor, wrap bounds and font metrics are shared state, so setPanelSize, setColors and
 * setAlignment affect only later drawing.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.InputStream;

/**
 * Dot buffers are indexed [row][column]. dotRows counts rows and dotColumns counts columns;
 * wrapRows bounds rows and wrapColumns bounds columns.
 */
class LcdView
{

    /**
     * Size of the visible area in dots. resize changes both, and drawTextInColor accepts a start
     * position only inside them.
     */
    public int dotRows = 64;
    public int dotColumns = 128;
    public PanelSize panelSize = PanelSize.S_32;

    public int scaleDelay = 5;
    public int normalDelay = 1000;
    public int scrollSpeed = 5;
    public int scrollStep = 1;

    /**
     * Set by scrolling layout. lineCount is the number of scroll-buffer pages in use, and
     * trailingPad is the number of columns left after txtlen in the last content page.
     */
    public int lineCount = 1;
    public int trailingPad = 0;

    /**
     * These are set only to 0 in this class, so the wrap bounds computed in drawTextInColor equal
     * dotRows and dotColumns.
     */
    private int originRow = 0;
    private int originCol = 0;
    private int wrapRows = dotRows;
    private int wrapColumns = dotColumns;

    /**
     * 0 selects dotMask and dotColors, 1 selects the scroll buffers; setDisplayMode rejects any
     * other value.
     */
    private int displayMode = 0;

    /**
     * Write position used by writeColumn; drawGlyphRows resets it at the start of every glyph row.
     */
    private int cursorRow = 0;
    private int cursorCol = 0;

    private int foreColor;
    private int backColor;

    private int alignment = 0;

    /**
     * Only SCAN_DIRECTION_HOR draws font glyphs; the vertical value leaves the buffers untouched.
     * The scan order decides which end of each glyph byte maps to the leftmost dot.
     */
    private ScanDirection scanDirection = ScanDirection.SCAN_DIRECTION_HOR;
    private SdramScanOrder sdramScanOrder = SdramScanOrder.SDRAM_SCAN_H_L;

    private FontMetrics font;
    private EmojiTable emojiTable;
    private String text = "";

    /**
     * A mask entry is 1 for a lit dot and 0 for an unlit one. The matching color entry holds the
     * dot's color, or backColor when it is unlit. The scroll pair holds the padded copy that
     * layoutText builds.
     */
    private int[][] dotMask;
    private int[][] dotColors;
    private int[][] scrollMask;
    private int[][] scrollColors;

    private Context context = null;
    /**
     * With scaleOn set, scaleToggle flips on the first emoji of each drawTextInColor call: 0 draws
     * emoji reduced and then scaled, 1 draws them at full size.
     */
    private boolean scaleOn = false;
    private int scaleToggle = 0;
    private int unitId = 0;

    public LcdView(Context ctx, int panelNum)
    {
        context = ctx;
        unitId = panelNum;
        // The context must be an Activity; any other context throws ClassCastException here. Font
        // resources are later read through the same context.
        Activity act = (Activity) ctx;
        emojiTable = new EmojiTable(act);
        // Must run before any drawing, because it creates the font metrics and all four buffers.
        reset();
    }

    // Byte offset of a two-byte GBK code inside the HZK font resource
    private int glyphOffset(int hi, int lo, int bytesPerGlyph)
    {
        int nOffset = 0;
        // Codes start at 161 with 94 cells per row. For example, hi 176, lo 162 with 32-byte
        // glyphs gives (15 * 94 + 1) * 32 = 45152. For 288-byte glyphs, 15 further rows are
        // subtracted first, so the same code gives (0 * 94 + 1) * 288 = 288.
        switch (bytesPerGlyph) {
            case 288:
                nOffset = ((hi - 161 - 15) * 94 + (lo - 161)) * bytesPerGlyph;
                break;
            default:
                nOffset = ((hi - 161) * 94 + (lo - 161)) * bytesPerGlyph;
                break;
        }
        return nOffset;
    }

    /**
     * Reads one glyph bitmap from a raw resource into result_buff. Single-byte codes sit at code
     * times enBytes, two-byte codes at glyphOffset. Metrics come from font_size, not the font
     * field. A read failure is logged and still returns 0, leaving result_buff as it was; only a
     * code length other than 1 or 2 returns -1.
     */
    private int loadGlyph(byte[] code_buff,
                          int code_len,
                          int font_size,
                          byte[] result_buff,
                          int result_size,
                          int resid_in_assets)
    {
        int nresult = 0;
        FontMetrics font_old;
        font_old = new FontMetrics(font_size);
        if (code_len == 1) {
            int ofs = code_buff[0] & 0xFF;
            int bytesPerGlyph = font_old.getBytesPerGlyph(0);
            // At size 16 enBytes is 16, so 'A' (65) starts at byte 1040 of the resource.
            ofs *= bytesPerGlyph;
            try {
                InputStream inps = context.getResources().openRawResource(resid_in_assets);
                byte[] temp = new byte[bytesPerGlyph];
                inps.skip(ofs);
                inps.read(temp);
                inps.close();
                System.arraycopy(temp, 0, result_buff, 0, bytesPerGlyph);
            }catch (Exception ex){
                ex.printStackTrace();
                ActivationManager.logMessage("LcdView, DrawText Exp1=" + ex.getMessage());
            }
        }else if(code_len == 2) {
            int bytesPerGlyph = font_old.getBytesPerGlyph(1);
            int ofs = glyphOffset(code_buff[0]&0xFF, code_buff[1]&0xFF, bytesPerGlyph);
            try {
                InputStream inps = context.getResources().openRawResource(resid_in_assets);
                byte[] temp = new byte[bytesPerGlyph];
                inps.skip(ofs);
                inps.read(temp);
                inps.close();
                System.arraycopy(temp, 0, result_buff, 0, bytesPerGlyph);
            }catch (Exception ex){
                ex.printStackTrace();
                ActivationManager.logMessage("LcdView, DrawText Exp1=" + ex.getMessage());
            }
        }else{
            nresult = -1;
        }
        return nresult;
    }

    /**
     * Writes one byte as 8 horizontal dots starting at the cursor and moves the cursor right by 8.
     * At wrapColumns it wraps to the next row, and after wrapRows it returns to originRow. The
     * caller must keep cursorCol + 7 below 2560 and cursorRow below 64. Returns 0 in every case.
     */
    private int writeColumn(int bytes, int color) {
        if (this.scanDirection == ScanDirection.SCAN_DIRECTION_HOR) {
            for (int i = 0; i < 8; i++) {
                int bit;
                // Under H_L, dot i is read with index 7 - i; under the other order it is read with
                // index i. The two orders therefore mirror each glyph byte.
                if (this.sdramScanOrder == SdramScanOrder.SDRAM_SCAN_H_L) {
                    bit = ActivationManager.bitAt(bytes , 7 - i);
                } else {
                    bit = ActivationManager.bitAt(bytes , i);
                }
                if (bit != 0) {
                    // A set bit lights the dot in the given color and a clear bit writes
                    // backColor, so each glyph cell fully overwrites what was beneath it.
                    dotMask[cursorRow][cursorCol + i] = 1;
                    dotColors[cursorRow][cursorCol + i] = color;
                } else {
                    dotMask[cursorRow][cursorCol + i] = 0;
                    dotColors[cursorRow][cursorCol + i] = backColor;
                }
            }
           this.cursorCol += 8;
           // With wrapColumns 128, a byte written at column 120 moves the cursor to 128, which
           // wraps it to originCol on the next row.
           if (this.cursorCol >= wrapColumns) {
               this.cursorCol = originCol;
               this.cursorRow ++;
               if (this.cursorRow >= this.wrapRows) {
                   this.cursorRow = originRow;
                   return 0;
               }
           }
        }
        return 0;
    }

    private int setCursorRow(int row) {
        cursorRow = row;
        return 0;
    }

    private int setCursorCol(int col) {
        cursorCol = col;
        return 0;
    }

    /**
     * Rebuilds the font metrics from panelSize and allocates fresh buffers, dropping all drawn
     * dots. Capacity is fixed at 64 rows by 2560 columns: 1600 columns of text plus the three
     * pages of up to 320 that scrolling adds.
     */
    private void reset()
    {
        setCursorRow(0);
        setCursorCol(0);
        wrapRows = dotRows;
        wrapColumns = dotColumns;
        foreColor = 0xffffffff;
        backColor = 0xff000000;
        originRow = 0;
        originCol = 0;

        // Metrics follow panelSize. At 32, single-byte cells are 16 columns wide and double-byte
        // cells 32.
        font = new FontMetrics(panelSize.getSize());

        dotMask = new int[64][2560];
        dotColors = new int[64][2560];
        scrollMask = new int[64][2560];
        scrollColors = new int[64][2560];
    }

    public int getDisplayMode()
    {
        return displayMode;
    }

    /**
     * Copies a bitmap loaded by loadGlyph into the buffers, with x as the starting row and y as
     * the starting column. nType 1 is single-byte and 2 is double-byte, unlike the 0 and 1 used by
     * getBytesPerGlyph. At size 16, type 1 is 16 rows of 1 byte (8 columns) and type 2 is 16 rows
     * of 2 bytes (16 columns). Any other type returns -1; vertical scan draws nothing and returns
     * 0.
     */
    public int drawGlyphRows(int nType, int x, int y, int nFontSize, byte[] pFontMap, int nColor)
    {
        FontMetrics font = new FontMetrics(nFontSize);
        int   i = 0, n = 0;
        int nLong = 0, nShort = 0;
        if(nType == 1)
        {
            nLong = font.enWidth;
            nShort = font.enHeight / 8;
        }else if(nType == 2){
            nLong = font.cnWidth;
            nShort = font.cnHeight / 8;
        } else {
            return -1;
        }

        switch(scanDirection)
        {
            case SCAN_DIRECTION_HOR:
                // Each glyph row restarts at column y, so writeColumn's wrapping only applies when
                // a row runs past wrapColumns.
                for(i = 0; i < nLong; i++)
                {
                    setCursorCol(y);
                    setCursorRow(x + i);
                    for(n = 0; n < nShort; n++)
                    {
                        // The byte is sign-extended to int here; writeColumn only looks at bit
                        // indexes 0 to 7 through bitAt.
                        int nInt = pFontMap[i * nShort + n];
                        writeColumn(nInt, nColor);
                    }
                }
                break;
            case SCAN_DIRECTION_VEC:
                break;
        }

        return 0;
    }

    public void setDisplayMode(int mode)
    {
        // Any value outside 0 and 1 is ignored, and the current mode is kept.
        if(mode < 2 && mode >= 0)
            displayMode = mode;
    }

    /**
     * Argument order: columns first, then rows. Only the [0,rows) x [0,columns) region is cleared
     * to backColor; dots outside keep their values.
     */
    public void resize(int columns, int rows)
    {
        int i, j;

        dotRows = rows;
        dotColumns = columns;
        wrapRows = dotRows;
        wrapColumns = dotColumns;

        // Rows above 64 or columns above 2560 run past the fixed buffers and throw while clearing.
        for (i = 0; i < dotRows; i++) {
            for (j = 0; j < dotColumns; j++) {
                dotMask[i][j] = 0;
                dotColors[i][j] = backColor;
            }
        }
    }

    /**
     * Draws a square color matrix of nFontSize at row x, column y. Nonzero entries become lit dots
     * in that color, and zeros become backColor. It ignores scan direction and neither moves the
     * cursor nor wraps, so the caller must keep the square inside the buffers.
     */
    public void drawGlyph(int x, int y, int nFontSize, int[][] resultGlyph)
    {
        for(int i = 0; i < nFontSize; i++){
            for(int k = 0; k < nFontSize; k++) {
                if(resultGlyph[i][k] != 0){
                    dotMask[x + i][y + k] = 1;
                    dotColors[x + i][y + k] = resultGlyph[i][k];
                }else{
                    dotMask[x + i][y + k] = 0;
                    dotColors[x + i][y + k] = backColor;
                }
            }
        }
    }

    public void drawText(int row, int col, String szTxt)
    {
        drawTextInColor(row, col, szTxt, foreColor);
    }

    /**
     * A start outside the dotRows x dotColumns area is only logged. Supported sizes are 16, 32, 48,
     * 64 and 96; 64 and 96 read the 48 px resources, and any other size draws nothing.
     */
    public void drawTextInColor(int row, int col, String szTxt, int nColor)
    {
        int resid_in_assets=-1, zhk_resid_in_assets=-1;
        // The size comes from the font field, so the last setPanelSize decides which resources are
        // read.
        int nFontSize = font.size;

        if(row < dotRows && row >= 0 && col < dotColumns && col >= 0)
        {
            // These bounds are recomputed from dotColumns on every call. That lets layoutText's
            // temporary widening carry a scrolling line across all pages without wrapping.
            wrapRows = dotRows + originRow;
            wrapColumns = dotColumns + originCol;

            byte[] byTemp = null;
            byte[] out = null;
            int[][] EmojiMap = null;
            // An empty string draws nothing and leaves the buffers as they were.
            if(szTxt.length() > 0)
            {
                try {
                    if(nFontSize == 16)
                    {
                        resid_in_assets = R.raw.asc16;
                        zhk_resid_in_assets = R.raw.hzk16;
                    }
                    else if (nFontSize == 32 )
                    {
                        resid_in_assets = R.raw.asc32;
                        zhk_resid_in_assets = R.raw.hzk32;
                    }
                    else if(nFontSize == 48)
                    {
                        resid_in_assets = R.raw.asc48;
                        zhk_resid_in_assets = R.raw.hzk48;
                    }
                    else if(nFontSize == 96 || nFontSize == 64)
                    {
                        resid_in_assets = R.raw.asc48;
                        zhk_resid_in_assets = R.raw.hzk48;
                    }
                    else {
                        return;
                    }

                    // Under GBK, ASCII characters take one byte and two-byte codes begin with a
                    // byte above 127; nT walks these bytes.
                    byte[] buff = szTxt.getBytes("GBK");

                    // out holds one glyph bitmap at a time and is reused for every character.
                    out = new byte[1000];
                    byTemp = new byte[2];
                    EmojiMap = null;
                    boolean bToggled = false;

                    for (int nT = 0; nT < buff.length; nT++)
                    {
                        int n = buff[nT] & 0xFF;
                        // If such a lead byte is the last byte, the two-byte copy throws, and the
                        // outer catch logs the error and stops drawing.
                        if (n > 127)
                        {
                            System.arraycopy(buff, nT, byTemp, 0, 2);
                            if (loadGlyph(byTemp, 2, nFontSize, out, 1000, zhk_resid_in_assets) != 0) {
                                ActivationManager.logMessage("LcdView, get CH pixel fail");
                                return;
                            }

                            drawGlyphRows(2, row, col, nFontSize, out, nColor);
                            // Columns advance by cnHeight and rows by cnWidth, because
                            // drawGlyphRows uses the width fields as row counts. At size 16 a
                            // double-byte character takes 16 columns, and reaching wrapColumns
                            // moves down one whole character height.
                            col = col + font.cnHeight;
                            if (col >= wrapColumns) {
                                col = originCol;
                                row = row + font.cnWidth;
                                if (row >= wrapRows) {
                                    row = originRow;
                                }
                            }
                            // Skips the trailing byte that was already consumed.
                            nT++;
                        }
                        else {
                            boolean bEmoji = false;
                            // "{xy}" marks an emoji: x is the type, y the table id
                            if((n == '{') && (buff.length - nT >= 4) && buff[nT + 3] == '}') {
                                int nType = buff[nT + 1] & 0xFF;
                                int nTableId = buff[nT + 2] & 0xFF;
                                int nEmojiSize = nFontSize;
                                if(this.scaleOn) {
                                    // the first emoji of each call switches between reduced and full size
                                    if(!bToggled) {
                                        bToggled = true;
                                        if (scaleToggle == 0) {
                                            scaleToggle = 1;
                                        } else {
                                            scaleToggle = 0;
                                        }
                                    }
                                    if (scaleToggle == 0) {
                                        // For example, size 32 with the toggle at 0 fills a 24 by
                                        // 24 map. scaleGlyph then turns it into a 32 by 32 result,
                                        // so every emoji cell takes the same space.
                                        nEmojiSize = nFontSize * 3 / 4;
                                    }
                                }
                                EmojiMap = new int[nEmojiSize][nEmojiSize];
                                // If fillGlyph reports failure, bEmoji stays false. The '{' is
                                // then drawn as an ordinary ASCII character, and the next three
                                // bytes are left for later iterations.
                                if(EmojiTable.fillGlyph(nType, nTableId, EmojiMap, nEmojiSize, foreColor) && EmojiMap != null) {
                                    bEmoji = true;
                                    if(nEmojiSize != nFontSize) {
                                        int[][] resultGlyph = new int[nFontSize][nFontSize];
                                        EmojiTable.scaleGlyph(EmojiMap, resultGlyph, nEmojiSize, nFontSize);
                                        drawGlyph(row, col, nFontSize, resultGlyph);
                                    }else{
                                        drawGlyph(row, col, nEmojiSize, EmojiMap);
                                    }

                                    col = col + font.cnHeight;
                                    if(col >= wrapColumns) {
                                        col = originCol;
                                        row = row + font.cnWidth;
                                        if(row >= wrapRows) {
                                            row = originRow;
                                        }
                                    }
                                    // Together with the loop increment, this skips all four bytes
                                    // of the marker.
                                    nT += 3;
                                }
                            }
                            if(!bEmoji)
                            {
                                // A space becomes an all-zero bitmap of enBytes, which clears its
                                // cell to backColor without reading any resource.
                                if(n == ' '){
                                    for(int k=0; k<font.enBytes; k++)
                                        out[k] = 0;
                                }else {
                                    System.arraycopy(buff, nT, byTemp, 0, 1);
                                    if (loadGlyph(byTemp, 1, nFontSize, out, 1000, resid_in_assets) != 0) {
                                        ActivationManager.logMessage("LcdView, get EN pixel fail");
                                        return;
                                    }
                                }

                                drawGlyphRows(1, row, col, nFontSize, out, nColor);
                                // Single-byte cells are enHeight columns wide, half a double-byte
                                // cell: 8 columns at size 16.
                                col = col + font.enHeight;
                                if(col >= wrapColumns) {
                                    col = originCol;
                                    row = row + font.enWidth;
                                    if(row >= wrapRows) {
                                        row = originRow;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Any exception, including encoding or index errors, ends drawing of the rest
                    // of the string after logging; dots already drawn stay.
                    ex.printStackTrace();
                    ActivationManager.logMessage("LcdView, DrawText Exp2=" + ex.getMessage());
                }
            }
        }
        else
        {
            Log.e("LED", "LcdView, DrawText=" + row + "," + col);
        }
    }

    public void setPanelSize(PanelSize size)
    {
        panelSize = size;
        // Updates the metrics in place without clearing or reallocating the buffers. Dots already
        // drawn keep the old size until the next layout.
        font.setSize(size.getSize());
    }

    /**
     * Stores text for redraw() and lays it out by alignment: 0 left, 1 centred, 2 right, 3 and 4
     * scrolling. Nothing happens when dotRows or dotColumns is 0.
     */
    public void layoutText(String text)
    {
        if(dotColumns == 0 || dotRows == 0)
            return;

        this.text = text;

        int enNums=0, chNums=0;
        int[] nEmojiLen = new int[3];
        // measure fills the count array, and slots 0 and 1 are read as the single-byte and
        // double-byte counts.
        EmojiTable.measure(text, nEmojiLen);
        enNums = nEmojiLen[0];
        chNums = nEmojiLen[1];
        // Single-byte characters count half the font size and double-byte ones the full size. At
        // size 16, 3 and 2 of them give 24 + 32 = 56 columns.
        int txtlen = font.size * enNums/2 + font.size * chNums;
        int nOrgWidth = 0;

        // Text longer than 1600 columns is not drawn; the buffers also hold the pages that
        // scrolling adds.
        if(txtlen > 1600)
            return;
        else if(alignment== 0 || alignment == 1 || alignment == 2) {
            // With dotColumns 128 and txtlen 56, centred text starts at column 36 and
            // right-aligned text at 72. Text at least as wide as the panel always starts at column
            // 0.
            if(txtlen < dotColumns) {
                if(alignment == 0) {
                    drawText(0, 0, text);
                } else if(alignment == 1) {
                    drawText(0, (dotColumns-txtlen)/2, text);
                } else if(alignment == 2) {
                    drawText(0, dotColumns-txtlen, text);
                }
            }else{
                drawText(0, 0, text);
            }
        }
        else if(alignment == 3 || alignment == 4)
        {
            // Scrolling example with dotColumns 128 and txtlen 300: nPage = 428/128 = 3, so the
            // text is drawn into 384 columns.
            int nPage = (dotColumns + txtlen)/dotColumns;
            int nDesWidth = dotColumns;
            nOrgWidth = dotColumns * nPage;
            // Widening first clears all nPage pages to backColor, and through drawTextInColor's
            // recomputed bounds it keeps the line from wrapping at the panel edge.
            resize(nOrgWidth, dotRows);

            if(alignment == 3) {
                drawText(0,0, text);
            }else{
                // Alignment 4 passes the text through EmojiTable.expand and reverses it character
                // by character. The result is drawn so it ends at the right edge of the last page:
                // with 128 and 300 it starts at column 84. A null result stops layout here.
                String txtNew = EmojiTable.expand(text);
                if(txtNew != null){
                    StringBuffer strInvert = new StringBuffer(txtNew);
                    txtNew = strInvert.reverse().toString();
                    drawText(0, dotColumns-txtlen%dotColumns, txtNew);
                }else{
                    return;
                }
            }

            int r, c;
            // scrollMask becomes a strip of nPage + 2 panel widths: a blank page, the drawn pages,
            // then another blank page. With 128 columns and nPage 3, columns 0-127 are blank,
            // 128-511 copy dot columns 0-383, and 512-639 are blank.
            for(r=0; r<dotRows; r++) {
                for (c = 0; c < nDesWidth; c++) {
                    scrollMask[r][c] = 0;
                    scrollColors[r][c] = backColor;
                }
            }
            for(r=0; r<dotRows; r++) {
                for (c = nDesWidth; c < nDesWidth*(nPage+1); c++) {
                    scrollMask[r][c] = dotMask[r][c-nDesWidth];
                    scrollColors[r][c] = dotColors[r][c-nDesWidth];
                }
            }
            for(r=0; r<dotRows; r++) {
                for (c = nDesWidth*(nPage+1); c < nDesWidth*(nPage+2); c++) {
                    scrollMask[r][c] = 0;
                    scrollColors[r][c] = backColor;
                }
            }

            // After shrinking back, dotMask and dotColors show the first content page.
            resize(nDesWidth, dotRows);
            for(r=0; r<dotRows; r++) {
                for (c = 0; c < nDesWidth; c++) {
                    dotMask[r][c] = scrollMask[r][nDesWidth+c];
                    dotColors[r][c] = scrollColors[r][nDesWidth+c];
                }
            }
            // Counts the blank lead page, the nPage content pages and the blank tail page: 5 in
            // the example.
            lineCount = (1+nPage+1);
            // 128 - 300 % 128 = 84 columns remain after the text. When txtlen is an exact multiple
            // of the width, the value is a full page.
            trailingPad = nDesWidth - txtlen%nDesWidth;
        }
    }

    public void setScaleOn(boolean scaleOn)
    {
        this.scaleOn = scaleOn;
        // Resetting the toggle makes the first emoji drawn after this call full size, because
        // drawTextInColor flips the toggle to 1 before using it.
        this.scaleToggle = 0;
    }

    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    public void setColors(int foreColor, int backColor)
    {
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    public int[][] getDotMask()
    {
        // Returns the buffer arrays themselves, so callers see any later drawing without calling
        // again.
        if(displayMode == 0)
            return dotMask;
        else if(displayMode == 1)
            return this.scrollMask;
        else
            return dotMask;
    }

    public void setScaleDelay(int scaleDelay)
    {
        this.scaleDelay = scaleDelay;
    }

    public int[][] getDotColors()
    {
        // Uses the same mode test as getDotMask, so the mask and color arrays a caller gets always
        // belong to the same pair.
        if(displayMode == 0)
            return dotColors;
        else if(displayMode == 1)
            return this.scrollColors;
        else
            return dotColors;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setScrollStep(int scrollStep) {
        this.scrollStep = scrollStep;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void redraw() {
        // Only in static mode does this rebuild the layout from the stored text, applying the
        // current colors, font and alignment; in scroll mode it does nothing.
        if(displayMode == 0)
            layoutText(this.text);
    }

    public int getAlignment() {
        return alignment;
    }

    public int getDelay() {
        // Returns scaleDelay (default 5) while scaling is on and normalDelay (default 1000)
        // otherwise.
        if(this.scaleOn) {
            return this.scaleDelay;
        } else {
            return this.normalDelay;
        }
    }

    public boolean isScaleOn() {
        return  this.scaleOn;
    }
}
