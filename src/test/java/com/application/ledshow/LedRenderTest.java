/*
 * Checks the pixels of the LED rendering against the raw font files. The full-screen LEDDisplay
 * player and the preview surface draw into bitmaps captured by BitmapSurfaceViewShadow. Each dot
 * is sampled in its square cell and compared with the bit read from asc16 or hzk16. Surfaces are
 * started by calling surfaceCreated with the shadow's holder and are always stopped in a finally
 * block. Frames arrive asynchronously, so tests poll getLastFrame against deadlines. LcdView is
 * also driven directly, and its dot mask and colour arrays are checked for alignment, wrapping,
 * scroll buffers, default size and an unsupported font size.
 */
package com.application.ledshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

/** The preview and the full-screen player draw the rows as dots; LcdView's layout rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BitmapSurfaceViewShadow.class)
public class LedRenderTest {
    /**
     * The colour the tests expect at the dot sampled inside a {13} token's cell, both in player
     * frames and in LcdView's colour array.
     */
    static final int EMOJI13_COLOR = 0xFFFB8C00;

    /** Dot (x, y) of a glyph from the font files: ASCII k bytes a row, GB2312 2k bytes a row. */
    static boolean glyphBit(String font, int offset, int bytesPerRow, int x, int y) throws Exception {
        // Reads the whole font file on every call. The path is relative to the working directory,
        // so the tests must run from the module root.
        byte[] data = Files.readAllBytes(Paths.get("src/main/res/raw", font));
        // For asc16, a glyph is 16 rows of one byte, so 'A' starts at 'A' * 16 = 1040. Dot (3, 5)
        // is then bit 7 - 3 = 4 of byte 1040 + 5, with the leftmost dot in the high bit. For
        // hzk16, with 2 bytes a row, x = 9 reads bit 6 of the row's second byte.
        int b = data[offset + y * bytesPerRow + x / 8] & 0xFF;
        return ((b >> (7 - x % 8)) & 1) != 0;
    }

    static int hzkOffset(char c, int bytesPerGlyph) throws Exception {
        byte[] gb = String.valueOf(c).getBytes("GB2312");
        // Both GB2312 bytes start at 0xA1 and index a 94 by 94 table of glyphs. For example, bytes
        // 0xB0 0xA1 with 32-byte glyphs give ((0xB0 - 0xA1) * 94 + 0) * 32 = 15 * 94 * 32 = 45120.
        return (((gb[0] & 0xFF) - 0xA1) * 94 + ((gb[1] & 0xFF) - 0xA1)) * bytesPerGlyph;
    }

    /**
     * Polls up to 400 times, 10 ms apart (about 4 s), for a frame that is not the same object as
     * previous. Frames are compared by reference, so this relies on the shadow handing out a new
     * Bitmap for each frame. After seeing one, it sleeps 30 ms and re-reads, so it returns a later
     * frame than the one it saw, never null.
     */
    static Bitmap waitForFrame(BitmapSurfaceViewShadow.BitmapHolder holder, Bitmap previous) throws Exception {
        for (int i = 0; i < 400; i++) {
            Bitmap frame = holder.getLastFrame();
            if (frame != null && frame != previous) {
                Thread.sleep(30);
                return holder.getLastFrame();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no frame drawn");
    }

    @Test
    public void playerLeavesTheGapOfAMissingRowAndTakesAnEmptyList() throws Exception {
        SavedData data = new SavedData();
        // The null middle row shows the player's handling of a missing row: its space stays blank
        // instead of the next row moving up.
        data.items = new DisplayConfig[] {
            row("A", PanelSize.S_16, 0, 0, Color.RED), null, row("A", PanelSize.S_16, 0, 0, Color.GREEN)};
        data.width = 64;
        LedDisplaySurface surface = (LedDisplaySurface) openPlayer(data);
        BitmapSurfaceViewShadow.BitmapHolder holder = ((BitmapSurfaceViewShadow) Shadow.extract(surface)).getBitmapHolder();
        surface.surfaceCreated(holder);
        try {
            // panel 64 x (16 + 16 + 3 gaps of 4), scale 5: row 0 at y 135, the missing row at 235
            // and row 2 one gap lower at 255
            int x = 0, y = 0;
            // Scans 'A' row by row for its first lit dot: x wraps at 8, and y steps on each wrap.
            // The scan would never end if the glyph had no lit dot.
            while (!glyphBit("asc16", 'A' * 16, 1, x, y)) {
                x = (x + 1) % 8;
                y += x == 0 ? 1 : 0;
            }
            boolean shown = false;
            long deadline = System.currentTimeMillis() + 10000;
            // Busy-waits without sleeping until the green dot shows up or 10 seconds pass.
            while (!shown && System.currentTimeMillis() < deadline) {
                Bitmap frame = holder.getLastFrame();
                // Adding 2 to a cell's origin samples inside its 5-pixel square rather than on its
                // edge, where the gap between round dots may be.
                shown = frame != null && frame.getPixel(x * 5 + 2, 255 + y * 5 + 2) == Color.GREEN;
            }
            assertTrue("the row after the missing one is drawn", shown);
        } finally {
            // Stops the drawing loop even when an assertion fails, so no frame thread outlives the
            // test.
            surface.surfaceDestroyed(holder);
        }

        // An empty row array must still give the player's surface view instead of failing when the
        // activity is set up.
        data.items = new DisplayConfig[0];
        assertTrue(openPlayer(data) instanceof LedDisplaySurface);
    }

    /** Opens the player on the given rows, as 播放 does, and returns the view that it shows. */
    static View openPlayer(SavedData data) {
        // The SavedData travels under the package-name key, the same key the preview test reads
        // from the intent 播放 starts.
        LEDDisplay player = Robolectric.buildActivity(LEDDisplay.class, new Intent().putExtra("com.application.ledshow", data)).setup().get();
        return ((ViewGroup) player.findViewById(R.id.ledayout)).getChildAt(0);
    }

    static DisplayConfig row(String text, PanelSize size, int posX, int posY, int color) {
        DisplayConfig c = new DisplayConfig();
        c.text = text;
        c.fontSize = size;
        c.posX = posX;
        c.posY = posY;
        c.textColor = color;
        c.backColor = Color.BLACK;
        // Every row gets the same speed, so only text, size, position and colour differ between
        // rows.
        c.speed = 9;
        return c;
    }

    /** The child of the given type in the shown page's preview panel: the LED view or 播放. */
    static <T extends View> T previewChild(Activity activity, Class<T> type) {
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.previewLedPopView1).findViewById(R.id.cslayout);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (type.isInstance(panel.getChildAt(i))) {
                return type.cast(panel.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the preview");
    }

    @org.junit.Before
    public void freshProcess() {
        ActivationManager.resetState();
        cn.waps.AppConnect.setBalanceForTest(0);
    }

    @Test
    public void playerDrawsStaticAndScrollingRowsAsRoundDots() throws Exception {
        SavedData data = new SavedData();
        data.items = new DisplayConfig[] {
            row("A伤{13}", PanelSize.S_16, 0, 0, Color.RED), row("LED你好", PanelSize.S_32, 1, 3, Color.GREEN)};
        data.width = 64;
        LedDisplaySurface surface = (LedDisplaySurface) openPlayer(data);
        BitmapSurfaceViewShadow.BitmapHolder holder = ((BitmapSurfaceViewShadow) Shadow.extract(surface)).getBitmapHolder();
        surface.surfaceCreated(holder);
        try {
            Bitmap first = waitForFrame(holder, null);
            // 320 x 470 screen, panel 64 wide and 16 + 32 + 8 high: scale 5, rows at y 105 and 205
            int scale = 5, top1 = 105, top2 = 205;
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 8; x++) {
                    int lit = glyphBit("asc16", 'A' * 16, 1, x, y) ? Color.RED : Color.BLACK;
                    assertEquals(lit, first.getPixel(x * scale + 2, top1 + y * scale + 2));
                }
                for (int x = 0; x < 16; x++) {
                    int lit = glyphBit("hzk16", hzkOffset('伤', 32), 2, x, y) ? Color.RED : Color.BLACK;
                    // The hanzi starts after the 8 columns of 'A', so its column x is drawn at
                    // panel column 8 + x.
                    assertEquals(lit, first.getPixel((8 + x) * scale + 2, top1 + y * scale + 2));
                }
            }
            // The {13} token starts at column 8 + 16 = 24 and is sampled 8 columns into it, at dot
            // row 8.
            assertEquals(EMOJI13_COLOR, first.getPixel((24 + 8) * scale + 2, top1 + 8 * scale + 2));

            // consecutive frames of the scrolling row move by one step
            int step = ((LcdView[]) fieldOf(surface, "lines"))[1].scrollStep;
            boolean[][] before = dots(first, top2, scale);
            boolean moved = false;
            long deadline = System.currentTimeMillis() + 10000;
            // Only frames that differ from the last one count toward the 40. Identical frames are
            // skipped, so the loop spins on them until the deadline.
            for (int frames = 0; frames < 40 && !moved && System.currentTimeMillis() < deadline; ) {
                Bitmap frame = holder.getLastFrame();
                boolean[][] after = dots(frame, top2, scale);
                if (!java.util.Arrays.deepEquals(before, after)) {
                    // The loop stops at the first changed pair that is a clean shift. A pair taken
                    // across a skipped frame just gives false and the search goes on.
                    moved = shiftedBy(before, after, step);
                    before = after;
                    frames++;
                }
            }
            assertTrue(moved);
            // the PNG is taken once the scrolling text fills the row
            Bitmap shown = holder.getLastFrame();
            // Waits until at least 200 of the row's 2048 green dots are lit. It reuses the earlier
            // deadline, so it may give up at once and write whatever frame is showing.
            while (litCount(dots(shown, top2, scale)) < 200 && System.currentTimeMillis() < deadline) {
                shown = holder.getLastFrame();
            }
            writePng(shown, "player.png");
        } finally {
            surface.surfaceDestroyed(holder);
        }
    }

    /**
     * Covers 32 rows by 64 columns, the size of the second, 32-dot row. Only green counts, so the
     * red first row never shows up in it.
     */
    static boolean[][] dots(Bitmap frame, int top, int scale) {
        boolean[][] lit = new boolean[32][64];
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) {
                lit[y][x] = frame.getPixel(x * scale + 2, top + y * scale + 2) == Color.GREEN;
            }
        }
        return lit;
    }

    @Test
    public void previewShowsEachChangeAndPlayerClosingResyncsTheMenu() throws Exception {
        // With fresh state, MainActivity opens on the single-line page, whose preview panel holds
        // both the LED surface and the 播放 button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreviewLedSurface led = previewChild(main, PreviewLedSurface.class);
        View play = previewChild(main, MyButton.class);
        BitmapSurfaceViewShadow.BitmapHolder holder = ((BitmapSurfaceViewShadow) Shadow.extract(led)).getBitmapHolder();
        led.surfaceCreated(holder);
        try {
            SingleConfigLayout config = (SingleConfigLayout) main.findViewById(R.id.config_list);
            config.tabButton2.performClick();
            config.editButton.performClick();
            EditPopDialog editor = (EditPopDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            editor.editView.setText("B");
            // myButton_chang confirms the editor, and the new text goes into ActivationManager's
            // first single-line item.
            editor.findViewById(R.id.myButton_chang).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("B", ActivationManager.singleLineItems[0].text);

            // 160 x 48 preview, panel 32 x 20: square cells of 2 at x 48, y 8
            boolean shown = false;
            long deadline = System.currentTimeMillis() + 10000;
            while (!shown && System.currentTimeMillis() < deadline) {
                Bitmap frame = holder.getLastFrame();
                shown = frame != null;
                for (int y = 0; y < 16 && shown; y++) {
                    for (int x = 0; x < 8 && shown; x++) {
                        // Each 2-pixel cell is sampled at its top-left pixel. Cyan counts as lit
                        // and is compared dot for dot with asc16's 'B' until the whole glyph
                        // matches or 10 seconds pass.
                        boolean lit = frame.getPixel(48 + x * 2, 8 + y * 2) == Color.CYAN;
                        shown = lit == glyphBit("asc16", 'B' * 16, 1, x, y);
                    }
                }
            }
            assertTrue("the preview shows the new text", shown);

            play.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            SavedData sent = (SavedData) started.getSerializableExtra("com.application.ledshow");
            assertEquals("B", sent.items[0].text);
            // The tab is switched to 2 before the player is destroyed. The assertion after the
            // destroy then shows that closing LEDDisplay sets selectedMenuItem to the current tab
            // (2), not the 0 it held.
            main.tabHost.setCurrentTab(2);
            Robolectric.buildActivity(LEDDisplay.class, started).setup().destroy();
            assertEquals(2, ActivationManager.selectedMenuItem);
        } finally {
            led.surfaceDestroyed(holder);
        }
    }

    @Test
    public void lcdViewLayoutRules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // asc16 holds 16 one-byte rows per character, so 'A' starts at byte 1040.
        int aOffset = 'A' * 16;

        LcdView centred = panel(activity, PanelSize.S_16, 0, 1, "AB");
        for (int x = 0; x < 64; x++) {
            // Alignment 1 centres "AB", which is 16 dots wide on a 64-dot panel. It starts at (64
            // - 16) / 2 = 24, so only columns 24 to 39 may be lit: 'A' below 32 and 'B' from 32.
            // Dot row 7 is checked.
            boolean expected = x >= 24 && x < 40 && glyphBit("asc16", x < 32 ? aOffset : 'B' * 16, 1, (x - 24) % 8, 7);
            assertEquals("alignment 1 centres, column " + x, expected, centred.getDotMask()[7][x] != 0);
        }

        // ten 8-dot characters on a 64-dot panel: the ninth and tenth wrap back over the first
        LcdView wrapped = panel(activity, PanelSize.S_16, 0, 0, "ABCDEFGHIJ");
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                // Columns 0 to 7 must hold 'I', the ninth character, drawn over 'A' after wrapping
                // past column 64.
                assertEquals(glyphBit("asc16", 'I' * 16, 1, x, y), wrapped.getDotMask()[y][x] != 0);
            }
        }

        // direction 4 draws "{13}A" into the scroll buffer after a blank page: emoji at 104, 'A' at 120
        LcdView reversed = panel(activity, PanelSize.S_16, 1, 4, "A{13}");
        // Index 64 + 40 + 8 = 112 is 8 columns into the emoji, which starts at 104, on dot row 8.
        assertEquals(EMOJI13_COLOR, reversed.getDotColors()[8][64 + 40 + 8]);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                // 'A' follows the 16-column emoji, at 64 + 56 = 120.
                assertEquals(glyphBit("asc16", aOffset, 1, x, y), reversed.getDotMask()[y][64 + 56 + x] != 0);
            }
        }

        // For an S_40 panel, layoutText must leave every dot of the mask at 0.
        LcdView unsupported = panel(activity, PanelSize.S_40, 0, 0, "AB");
        for (int[] row : unsupported.getDotMask()) {
            for (int dot : row) {
                assertEquals(0, dot);
            }
        }
    }

    @Test
    public void lcdViewScrollsLongTextAndItsOwnDefaults() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 32 characters of 48 px (1536 columns) after a blank page: the last lands like the first
        LcdView longText = panel(activity, PanelSize.S_48, 1, 3, new String(new char[32]).replace('\0', '伤'));
        int lit = 0;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                lit += longText.getDotMask()[y][64 + x];
                // The first character's cell at column 64 must match the 32nd one at 64 + 31 * 48
                // = 1552, showing the scroll buffer holds all 1536 columns.
                assertEquals(longText.getDotMask()[y][64 + x], longText.getDotMask()[y][64 + 31 * 48 + x]);
            }
        }
        // Makes sure the equality above did not pass on two empty cells.
        assertTrue(lit > 0);

        // a panel left at its default size: a blank page, one page of text, a blank page
        LcdView defaults = new LcdView(activity, 0);
        // The panel is never resized or given a font size here, so this checks LcdView's own
        // defaults.
        defaults.setAlignment(3);
        defaults.layoutText("AB");
        assertEquals(3, defaults.lineCount);
    }

    /**
     * Builds a 64-dot-wide panel as tall as the font, with red text on black, and returns it after
     * layoutText, so the mask and colour arrays can be read at once.
     */
    static LcdView panel(Activity activity, PanelSize size, int mode, int alignment, String text) {
        LcdView lcd = new LcdView(activity, 0);
        lcd.resize(64, size.getSize());
        lcd.setPanelSize(size);
        lcd.setColors(Color.RED, Color.BLACK);
        lcd.setDisplayMode(mode);
        lcd.setAlignment(alignment);
        lcd.layoutText(text);
        return lcd;
    }

    /**
     * Counts the lit entries of a dot grid. It is used to wait until the scrolling text fills its
     * row.
     */
    static int litCount(boolean[][] lit) {
        int count = 0;
        for (boolean[] row : lit) {
            for (boolean on : row) {
                count += on ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Checks that after is before moved left by shift: after[y][x] must equal before[y][x +
     * shift]. With shift 2, after column 0 must match before column 2. The last shift columns of
     * after are not compared, since new text enters there. It returns false when no lit dot was
     * compared, so two blank frames never count as a move.
     */
    static boolean shiftedBy(boolean[][] before, boolean[][] after, int shift) {
        int litSeen = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x + shift < 64; x++) {
                if (after[y][x] != before[y][x + shift]) {
                    return false;
                }
                litSeen += after[y][x] ? 1 : 0;
            }
        }
        return litSeen > 0;
    }

    static Object fieldOf(Object target, String name) throws Exception {
        return fieldOf2(target, target.getClass(), name);
    }

    /**
     * getDeclaredField looks only at owner itself, not its superclasses. Reflection failures
     * become AssertionErrors, so a renamed field fails the test instead of being skipped.
     */
    static Object fieldOf2(Object target, Class<?> owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the frame over the black the surface shows between the dots. */
    static void writePng(Bitmap frame, String name) throws Exception {
        // Draws the frame over black so its transparent pixels come out black in the PNG. The
        // target/screens folder is relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(frame, 0, 0, null);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
