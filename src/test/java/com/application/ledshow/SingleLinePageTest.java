/*
 * Robolectric tests that drive MainActivity's single-line tab by tapping its views, then check the
 * static ActivationManager state, mostly singleLineItems[0], along with shared preferences,
 * dialogs and popups. Every test starts from ActivationManager.resetState() and a freshly built
 * activity. The helpers drain the main looper after each action, so handler work that was posted
 * has run before any assertion. Dialogs and popups are found as the latest ones Robolectric
 * recorded, so each lookup must follow directly after the action that opens them.
 */
package com.application.ledshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The single-line page and the text editor, run from MainActivity's single-line tab. */
@RunWith(RobolectricTestRunner.class)
public class SingleLinePageTest {
    /**
     * The activity that config() and menuCells() search; a test that builds a second activity must
     * assign it here before calling them.
     */
    MainActivity main;

    @Before
    public void openMainScreen() {
        // ActivationManager state is static and survives between tests in one JVM, so it is reset
        // before the activity is built and shows it.
        ActivationManager.resetState();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs every message already queued on the main looper; without this, posted work would
        // not have run yet when a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    SingleConfigLayout config() {
        return (SingleConfigLayout) main.findViewById(R.id.config_list);
    }

    /**
     * performClick alone leaves posted work pending; the idle call lets the click's full effect
     * land before the next step.
     */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Down time and event time are the same moment and metaState is 0; x and y are local to the
     * view because the event goes straight to it; no idle follows, so callers drain the looper
     * themselves.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * setProgress does not end a drag, so the listener Robolectric recorded is called directly, as
     * a real drag's release would call it; the tests expect the value to be saved only after this
     * call.
     */
    static void stopDragging(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Counts ImageSpans over the whole text; a plain String has none and gives 0. For example,
     * "伤{13}" shown in textButton gives 1, since the token is shown as a single image.
     */
    static int imageCount(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
    }

    static PopupWindow latestPopup() {
        // Returns the same window until another popup is shown, which is how
        // tipsShowUntilTickedNotAgain proves that no new tip appeared.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    EditPopDialog openEditor() {
        tap(config().editButton);
        // The cast throws if the edit button opened some other kind of dialog.
        return (EditPopDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * myButton_chang acts as the confirm key; whether the editor then closes and saves depends on
     * the length check in textOverFortyIsCutWithAWarningAndNotHandedBack.
     */
    static void confirm(EditPopDialog editor, String text) {
        editor.editView.setText(text);
        tap(editor.findViewById(R.id.myButton_chang));
    }

    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void everyControlSavesAndThePageComesBackRestored() throws Exception {
        // Defaults after the reset: this row, size 16, posX 1 and a single-line width of 32.
        DisplayConfig first = ActivationManager.singleLineItems[0];
        assertEquals("伤{13}", first.text);
        assertEquals(1, imageCount(config().textButton));
        assertEquals(Color.CYAN, first.textColor);
        assertEquals(Color.BLUE, first.backColor);
        assertEquals(PanelSize.S_16, first.fontSize);
        assertEquals(1, first.posX);
        assertEquals(32, ActivationManager.singleLineWidth);

        SingleConfigLayout config = config();
        tap(config.qRadio2);
        // A size radio saves to the row at once, with no confirm step.
        assertEquals(PanelSize.S_32, ActivationManager.singleLineItems[0].fontSize);
        tap(config.tabButton2);
        tap(config.buRadio2);
        tap(config.checkBox);
        DisplayConfig still = ActivationManager.singleLineItems[0];
        // tabButton2, the static tab, sets posX to 0, buRadio2 sets posY to 1, and the check box
        // sets bold.
        assertEquals(0, still.posX);
        assertEquals(1, still.posY);
        assertTrue(still.bold);
        tap(config.tabButton1);
        tap(config.fangRadio2);
        stopDragging(config.seekBar2, 7);
        stopDragging(config.seekBar1, 3);
        DisplayConfig scrolling = ActivationManager.singleLineItems[0];
        // Back on tabButton1, posX returns to 1; fangRadio2 gives posY 4, seekBar2 at 7 gives
        // speed 7, and seekBar1 at 3 gives a width of 80.
        assertEquals(1, scrolling.posX);
        assertEquals(4, scrolling.posY);
        assertEquals(7, scrolling.speed);
        assertEquals(80, ActivationManager.singleLineWidth);

        // text colour: turn the ring a quarter (magenta to blue), then tap the centre circle
        tap(config.combo1);
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.previewLedPopView1);
        // The points are measured from a centre 50 px above the view's middle: the ring press is
        // 86 px below that centre, and the second press lands on the centre itself.
        int cx = picker.getWidth() / 2, cy = picker.getHeight() / 2 - 50;
        touch(picker, MotionEvent.ACTION_DOWN, cx, cy + 86);
        touch(picker, MotionEvent.ACTION_UP, cx, cy + 86);
        touch(picker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(picker, MotionEvent.ACTION_UP, cx, cy);
        // touch() does not drain the looper, so this idle lets the chosen colour reach the row.
        idle();
        assertEquals(0xFF8000FF, ActivationManager.singleLineItems[0].textColor);

        // background colour: the popup's 红色 button
        tap(config.combo2);
        ViewGroup colours = (ViewGroup) latestPopup().getContentView().findViewById(R.id.cslayout);
        // Child 2 of cslayout is the red button; the tap saves Color.RED, and combo2's text field
        // becomes its name.
        tap(colours.getChildAt(2));
        assertEquals(Color.RED, ActivationManager.singleLineItems[0].backColor);
        assertEquals("红色", LedRenderTest.fieldOf2(config.combo2, MyButton.class, "text"));

        // leave the tab and come back, then a new main screen: the controls are restored
        View[] cells = menuCells();
        // Cell 2 leaves the single-line tab and cell 0 returns to it, so the page must rebuild its
        // controls from saved state.
        tap(cells[2]);
        tap(cells[0]);
        assertRestored(config());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // main is reassigned so that config() reads the new activity's views rather than the old
        // ones.
        main = again;
        assertRestored(config());
    }

    @Test
    public void resumingShowsTheRowAnotherHostSaved() {
        // The controller is kept so that this activity can be paused and resumed around changes
        // made by another host.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main = controller.get();
        controller.pause();
        // A SingleConfigActivity holds its own SingleConfigLayout but writes the same static row.
        SingleConfigActivity other = Robolectric.buildActivity(SingleConfigActivity.class).setup().get();
        idle();
        SingleConfigLayout otherConfig = (SingleConfigLayout) other.findViewById(R.id.config_list);
        tap(otherConfig.tabButton2);
        tap(otherConfig.buRadio3);
        tap(otherConfig.qRadio3);
        controller.resume();
        idle();
        // On resume, the first page must reread the row: tab 1 (static), buRadio3 giving posY 2,
        // and posX 0.
        assertEquals(1, config().tabHost.getCurrentTab());
        assertTrue(config().buRadio3.isChecked());
        assertTrue(config().qRadio3.isChecked());
        assertEquals(0, ActivationManager.singleLineItems[0].posX);
        assertEquals(2, ActivationManager.singleLineItems[0].posY);
    }

    View[] menuCells() {
        // Holds one image button for each bottom-menu grid child; the grid's children exist only
        // once setup() has laid it out, and index 0 is the single-line tab.
        GridView grid = (GridView) main.bottomMenu.findViewById(R.id.gridview);
        View[] cells = new View[grid.getChildCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = grid.getChildAt(i).findViewById(R.id.button_grid_img);
        }
        return cells;
    }

    /**
     * Checks each control the first test changed; the text colour is read from the row because the
     * picker leaves no control showing it.
     */
    static void assertRestored(SingleConfigLayout config) throws Exception {
        assertTrue(config.qRadio2.isChecked());
        assertEquals(0, config.tabHost.getCurrentTab());
        assertTrue(config.fangRadio2.isChecked());
        assertEquals(7, config.seekBar2.getProgress());
        assertEquals(3, config.seekBar1.getProgress());
        assertEquals("伤{13}", config.textButton.getText().toString());
        assertEquals("红色", LedRenderTest.fieldOf2(config.combo2, MyButton.class, "text"));
        assertEquals(0xFF8000FF, ActivationManager.singleLineItems[0].textColor);
    }

    @Test
    public void helpDialogShowsUsageAndClosesWithKnowIt() {
        tap(main.findViewById(R.id.myButton_help));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // Title, message and button text must match these strings exactly.
        assertEquals("使用帮助", dialogText(help, R.id.dialog_title));
        assertEquals("静态显示模式下，如内容超出屏幕范围将从头覆盖开始内容", dialogText(help, R.id.dialog_message));
        assertEquals("知道了", LedRenderTest.fieldOf2(help.findViewById(R.id.ok), MyButton.class, "text"));
        tap(help.findViewById(R.id.ok));
        assertFalse(help.isShowing());
    }

    @Test
    public void tipsShowUntilTickedNotAgain() {
        // tip 1: size 16 and an emoji in the text; ticked, it stays away
        confirm(openEditor(), "哈{05}");
        // Tip 1 shows because the default size is 16 and the text holds an emoji.
        TipDialog tip1 = (TipDialog) latestPopup();
        assertTrue(tip1.isShowing());
        tap(tip1.checkBox);
        tap(tip1.getContentView().findViewById(R.id.ok));
        assertFalse(tip1.isShowing());
        // Ticking the box and pressing ok stores "1" under tip1 in user_info, and that value keeps
        // the tip away on the next confirm.
        assertEquals("1", main.getSharedPreferences("user_info", 0).getString("tip1", ""));
        confirm(openEditor(), "哈{06}");
        assertSame(tip1, latestPopup());

        // tip 2: the text is wider than the panel on the static tab; unticked, it comes back
        confirm(openEditor(), "ABCDEFGH");
        tap(config().tabButton2);
        TipDialog tip2 = (TipDialog) latestPopup();
        assertNotSame(tip1, tip2);
        assertEquals(2, tip2.tipId);
        tap(tip2.getContentView().findViewById(R.id.ok));
        // Left unticked, the tip stores "0", so leaving the static tab and returning shows a new
        // TipDialog with tipId 2.
        assertEquals("0", main.getSharedPreferences("user_info", 0).getString("tip2", ""));
        tap(config().tabButton1);
        tap(config().tabButton2);
        assertNotSame(tip2, latestPopup());
        assertEquals(2, ((TipDialog) latestPopup()).tipId);
    }

    @Test
    public void editorPhrasesEmojiClearBackAndConfirm() {
        SingleConfigLayout config = config();
        // The editor opens from a touch down and up on textButton, not from a click, so the looper
        // is drained by hand.
        touch(config.textButton, MotionEvent.ACTION_DOWN, 5, 5);
        touch(config.textButton, MotionEvent.ACTION_UP, 5, 5);
        idle();
        EditPopDialog editor = (EditPopDialog) ShadowDialog.getLatestDialog();
        assertEquals("伤{13}", editor.editView.getText().toString());
        assertEquals(1, imageCount(editor.editView));
        // a letter typed just before the emoji stays outside its image
        editor.editView.getText().insert(1, "A");
        Spanned typed = editor.editView.getText();
        // After "A" is inserted at index 1, the image span starts at 2 and does not cover the new
        // letter.
        assertEquals(2, typed.getSpanStart(typed.getSpans(0, typed.length(), ImageSpan.class)[0]));
        // the × image, at 0.8 of the button, sits in its middle
        View clear = editor.findViewById(R.id.myButton2);
        // Drawing the button once makes MyButton compute the bounds field read next.
        clear.draw(new Canvas(Bitmap.createBitmap(clear.getWidth(), clear.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF image = (RectF) LedRenderTest.fieldOf2(clear, MyButton.class, "bounds");
        // left plus right equals the width only when the image is centred; the tolerance is 1 px.
        assertEquals(clear.getWidth(), image.left + image.right, 1);
        assertEquals(clear.getWidth() * 0.8f, image.width(), 1);

        tap(editor.findViewById(R.id.bt_tab2));
        ListView phrases = (ListView) editor.findViewById(R.id.listView2);
        assertTrue(phrases.isShown());
        // a plain phrase's row, scrolled away and reused for phrase 0, shows its emoji and ending
        View reused = phrases.getAdapter().getView(0, phrases.getAdapter().getView(19, null, phrases), phrases);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.textView2).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imageView1).getVisibility());
        phrases.performItemClick(null, 0, 0);
        // Picking phrase 0 replaces the whole text rather than adding to it.
        assertEquals("我{13}你", editor.editView.getText().toString());
        assertEquals(1, imageCount(editor.editView));
        tap(editor.findViewById(R.id.bt_tab1));
        GridView symbols = (GridView) editor.findViewById(R.id.gridView1);
        assertTrue(symbols.isShown());
        // Symbol 4 is added after the existing text as {05}.
        symbols.performItemClick(null, 4, 4);
        assertEquals("我{13}你{05}", editor.editView.getText().toString());
        tap(editor.findViewById(R.id.myButton2));
        assertEquals("", editor.editView.getText().toString());
        editor.editView.setText("不要");
        // imageButton1 closes the editor without saving, so the row keeps its old text.
        tap(editor.findViewById(R.id.imageButton1));
        assertFalse(editor.isShowing());
        assertEquals("伤{13}", ActivationManager.singleLineItems[0].text);

        confirm(openEditor(), "你好{41}");
        assertEquals("你好{41}", config.textButton.getText().toString());
        assertEquals("你好{41}", ActivationManager.singleLineItems[0].text);
    }

    @Test
    public void historyKeepsTheLastTenNewestFirstAndTheBinClearsIt() {
        // Eleven confirms push one entry past the ten the history keeps.
        for (int i = 1; i <= 11; i++) {
            confirm(openEditor(), "T" + i);
        }
        EditPopDialog editor = openEditor();
        ListView history = (ListView) editor.findViewById(R.id.listView1);
        for (int i = 0; i < 10; i++) {
            // Each item is a list whose element 0 is the text; position i holds T(11 - i), so the
            // newest entry comes first.
            assertEquals("T" + (11 - i), ((java.util.List<?>) history.getAdapter().getItem(i)).get(0));
        }
        // the height that measureListHeight set holds, so all ten rows are laid out
        assertTrue(history.getLayoutParams().height > 0);
        // The height set on the list must survive layout; otherwise fewer than ten rows would
        // exist as children.
        assertEquals(history.getLayoutParams().height, history.getHeight());
        assertEquals(10, history.getChildCount());
        // Position 3 holds T8 (11 - 3), and clicking it loads that text into the editor.
        history.performItemClick(null, 3, 3);
        assertEquals("T8", editor.editView.getText().toString());
        ViewGroup dialogRoot = (ViewGroup) history.getParent().getParent().getParent();
        // Three parents up from the list is the dialog root, and its child 2 holds the bin button,
        // so this depends on the layout's nesting.
        tap(dialogRoot.getChildAt(2).findViewById(R.id.myButton1));
        assertEquals(0, history.getAdapter().getCount());
        EditPopDialog reopened = openEditor();
        ListView cleared = (ListView) reopened.findViewById(R.id.listView1);
        // Once cleared, the reopened history still has one row, with empty text.
        assertEquals("", ((java.util.List<?>) cleared.getAdapter().getItem(0)).get(0));
    }

    @Test
    public void textOverFortyIsCutWithAWarningAndNotHandedBack() {
        EditPopDialog editor = openEditor();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 44; i++) {
            text.append((char) ('a' + i % 26));
        }
        // 44 letters plus one emoji count as 45, which is over 40, so a warning shows (45) and the
        // editor stays open with its text cut to 40.
        confirm(editor, text + "{13}");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("警告", dialogText(warning, R.id.dialog_title));
        assertTrue(dialogText(warning, R.id.dialog_message).contains("(45)"));
        assertTrue(editor.isShowing());
        assertEquals(40, editor.editView.getPlainLength());
        assertEquals("伤{13}", ActivationManager.singleLineItems[0].text);

        // an emoji counts as one, before the cut and within the limit
        confirm(editor, "{13}" + text);
        // The emoji counts as one, so the cut keeps it plus 39 letters, which is 40; the row is
        // still unchanged because the confirmed text was too long.
        assertEquals("{13}" + text.substring(0, 39), editor.editView.getText().toString());
        assertEquals("伤{13}", ActivationManager.singleLineItems[0].text);
        // 39 letters plus one emoji is exactly 40, so the text is accepted, saved to the row, and
        // the editor closes.
        confirm(editor, text.substring(0, 39) + "{13}");
        assertFalse(editor.isShowing());
        assertEquals(text.substring(0, 39) + "{13}", ActivationManager.singleLineItems[0].text);
    }
}
