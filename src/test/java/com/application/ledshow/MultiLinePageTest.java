/*
 * Exercises the multi-line page inside MainActivity: default rows, per-row editing, the shared
 * width, colour and row-count controls, the row budget, the 20-character cut, and the help and
 * activation dialogs. Results are read from ActivationManager's static arrays and widths and from
 * the user_info shared preferences. openOnMultiLineTab presets selectedMenuItem to 1 so
 * MainActivity opens straight on the page. The AppConnect balance it sets decides whether the 很遗憾
 * activation dialog appears, which comes only after awaitActivationMessage. Tap, idle, confirm and
 * popup helpers are shared with SingleLinePageTest.
 */
package com.application.ledshow;

import static com.application.ledshow.SingleLinePageTest.dialogText;
import static com.application.ledshow.SingleLinePageTest.idle;
import static com.application.ledshow.SingleLinePageTest.imageCount;
import static com.application.ledshow.SingleLinePageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The multi-line page, opened from MainActivity's 多行显示 cell. */
@RunWith(RobolectricTestRunner.class)
public class MultiLinePageTest {
    /**
     * Set by each test when it builds the activity, and read by the row and menu helpers below.
     */
    MainActivity main;

    @Before
    public void reset() {
        ActivationManager.resetState();
        cn.waps.AppConnect.setBalanceForTest(0);
    }

    /** A start that comes back on the 多行显示 tab, with nothing saved yet: the page's defaults. */
    void openOnMultiLineTab(int points) {
        // Both values must be set before the activity is built, since the page reads them when it
        // opens. Balance 100 is used where no activation dialog is wanted, and 0 makes
        // activationDialog find one.
        cn.waps.AppConnect.setBalanceForTest(points);
        ActivationManager.selectedMenuItem = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("多行显示", main.tabHost.getCurrentTabTag());
    }

    @Test
    public void theTwoPagesKeepTheirOwnRowsAcrossVisits() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        SingleConfigLayout single = (SingleConfigLayout) main.findViewById(R.id.config_list);
        tap(single.qRadio2);
        // Changes the single-line page first, so the later return to it shows these choices were
        // kept while the multi-line page was shown.
        SingleLinePageTest.stopDragging(single.seekBar1, 3);
        tapCell(1);
        assertEquals("多行显示", main.tabHost.getCurrentTabTag());
        assertEquals(1, ActivationManager.selectedMenuItem);
        assertEquals("骚年", row(0).textButton.getText().toString());
        assertEquals(View.VISIBLE, row(2).getVisibility());
        assertEquals(3, ActivationManager.multiLineItems.length);

        tapCell(0);
        single = (SingleConfigLayout) main.findViewById(R.id.config_list);
        assertEquals("伤{13}", single.textButton.getText().toString());
        assertTrue(single.qRadio2.isChecked());
        assertEquals(3, single.seekBar1.getProgress());
        assertEquals(1, ActivationManager.singleLineItems.length);
        // The single-line width and the three multi-line rows stay separate in ActivationManager,
        // so neither page overwrites the other's values.
        assertEquals(80, ActivationManager.singleLineWidth);
        assertEquals(3, ActivationManager.multiLineItems.length);

        tapCell(1);
        assertEquals("今晚约一{49}", row(2).textButton.getText().toString());
        assertEquals(View.VISIBLE, row(2).getVisibility());
        // 播放 sends the three multi-line rows, not the single-line row, once the multi-line page is
        // showing.
        tap(LedRenderTest.previewChild(main, MyButton.class));
        Intent started = shadowOf(main).getNextStartedActivity();
        SavedData sent = (SavedData) started.getSerializableExtra("com.application.ledshow");
        assertEquals(3, sent.items.length);
        assertEquals("骚年", sent.items[0].text);
    }

    void tapCell(int index) {
        GridView grid = (GridView) main.bottomMenu.findViewById(R.id.gridview);
        // The image inside the cell takes the tap, not the grid cell itself.
        tap(grid.getChildAt(index).findViewById(R.id.button_grid_img));
    }

    LineConfigView row(int i) {
        return (LineConfigView) ((ViewGroup) main.findViewById(R.id.config_list)).getChildAt(i);
    }

    HighLevelConfigLayout shared() {
        return (HighLevelConfigLayout) main.findViewById(R.id.hihg_config);
    }

    int rowLimit() {
        // All row views are inflated up front and the unused ones are hidden, so the child count
        // is the most rows the page can show.
        return ((ViewGroup) main.findViewById(R.id.config_list)).getChildCount();
    }

    void chooseRowCount(int count) {
        tap(shared().combo);
        ListView list = (ListView) SingleLinePageTest.latestPopup().getContentView().findViewById(R.id.formcustomspinner_list);
        // List positions start at 0, so choosing 2 rows clicks position 1.
        list.performItemClick(null, count - 1, count - 1);
        idle();
    }

    @Test
    public void defaultsRowsEditorColoursAndRestore() {
        openOnMultiLineTab(100);
        assertEquals("骚年", row(0).textButton.getText().toString());
        assertEquals("姐{13}你", row(1).textButton.getText().toString());
        assertEquals(1, imageCount(row(1).textButton));
        assertEquals("今晚约一{49}", row(2).textButton.getText().toString());
        for (int i = 0; i < rowLimit(); i++) {
            // The first three rows are visible and every later one is GONE.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row(i).getVisibility());
        }
        DisplayConfig[] saved = ActivationManager.multiLineItems;
        assertEquals(3, saved.length);
        assertEquals(0xFF0042FF, saved[0].textColor);
        assertEquals(0, saved[0].posX);
        assertEquals(1, saved[1].posY);
        assertEquals(1, saved[2].posX);
        assertEquals(3, saved[2].posY);

        // per row: text through the editor, font, layout, direction, speed
        tap(row(0).editButton);
        EditPopDialog editor = (EditPopDialog) ShadowDialog.getLatestDialog();
        SingleLinePageTest.confirm(editor, "早上好");
        assertEquals("早上好", ActivationManager.multiLineItems[0].text);
        tap(row(0).layoutRadio3);
        assertEquals(2, ActivationManager.multiLineItems[0].posY);
        tap(row(2).directionRadio2);
        SingleLinePageTest.stopDragging(row(2).speedSeekBar, 8);
        // posY holds the choice from both radio groups: layoutRadio3 gave row 0 the value 2, and
        // directionRadio2 gives row 2 the value 4.
        assertEquals(4, ActivationManager.multiLineItems[2].posY);
        assertEquals(8, ActivationManager.multiLineItems[2].speed);
        tap(row(1).tab2Button);
        assertEquals(1, ActivationManager.multiLineItems[1].posX);
        SingleLinePageTest.stopDragging(shared().seekBar, 1);
        // Seek bar progress 1 maps to a width of 48.
        assertEquals(48, ActivationManager.multiLineWidth);
        tap(shared().colorButton);
        ViewGroup colours = (ViewGroup) SingleLinePageTest.latestPopup().getContentView().findViewById(R.id.cslayout);
        tap(colours.getChildAt(3));
        // The fourth swatch (index 3) sets a blue background, checked here on the third row.
        assertEquals(android.graphics.Color.BLUE, ActivationManager.multiLineItems[2].backColor);

        // a row header tap collapses and expands the row
        View header = row(0).findViewById(R.id.title_bg);
        tap(header);
        assertEquals(View.GONE, row(0).contentLayout.getVisibility());
        tap(header);
        assertEquals(View.VISIBLE, row(0).contentLayout.getVisibility());

        // leave for the About page and return: every row comes back
        tapCell(2);
        tapCell(1);
        assertEquals("早上好", row(0).textButton.getText().toString());
        assertTrue(row(0).layoutRadio3.isChecked());
        assertEquals(1, row(1).tabHost.getCurrentTab());
        assertTrue(row(2).directionRadio2.isChecked());
        assertEquals(8, row(2).speedSeekBar.getProgress());
        assertEquals(1, shared().seekBar.getProgress());
    }

    @Test
    public void rowCountShowsAndHidesRows() {
        openOnMultiLineTab(100);
        chooseRowCount(2);
        assertEquals(View.VISIBLE, row(1).getVisibility());
        assertEquals(View.GONE, row(2).getVisibility());
        assertEquals(2, ActivationManager.multiLineItems.length);
        chooseRowCount(4);
        assertEquals(View.VISIBLE, row(3).getVisibility());
        assertEquals(4, ActivationManager.multiLineItems.length);
    }

    @Test
    public void rowBudgetShrinksTheChoicesOrRefusesTheFont() {
        openOnMultiLineTab(100);
        int limit = rowLimit();
        tap(row(0).fontRadio2);
        assertEquals(PanelSize.S_32, ActivationManager.multiLineItems[0].fontSize);
        // Row 0's S_32 font takes two rows of the budget, so the row-count menu offers one choice
        // fewer.
        assertEquals(limit - 1, shared().combo.itemMap.size());

        tap(row(1).fontRadio3);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("设置失败", dialogText(refused, R.id.dialog_title));
        assertTrue(dialogText(refused, R.id.dialog_message).startsWith("大型字体占3行"));
        // A font that does not fit is refused: the radio button falls back to fontRadio1 and the
        // row keeps S_16.
        assertTrue(row(1).fontRadio1.isChecked());
        assertEquals(PanelSize.S_16, ActivationManager.multiLineItems[1].fontSize);
    }

    @Test
    public void rowOverTwentyCharactersIsCutWithAWarning() {
        openOnMultiLineTab(100);
        tap(row(1).editButton);
        EditPopDialog editor = (EditPopDialog) ShadowDialog.getLatestDialog();
        SingleLinePageTest.confirm(editor, "一二三四五六七八九十一二三四五六七八九十一二三");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("警告", dialogText(warning, R.id.dialog_title));
        assertTrue(dialogText(warning, R.id.dialog_message).startsWith("第2行内容过多(23)"));
        // The warning reports all 23 characters, but only the first 20 are stored.
        assertEquals("一二三四五六七八九十一二三四五六七八九十", ActivationManager.multiLineItems[1].text);
    }

    @Test
    public void helpDialogClosesWithKnowIt() {
        openOnMultiLineTab(100);
        tap(main.findViewById(R.id.myButton_help));
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("使用帮助", dialogText(help, R.id.dialog_title));
        assertEquals("首先选择要显示内容的行数，每行显示配置方式同单行显示一致", dialogText(help, R.id.dialog_message));
        tap(help.findViewById(R.id.ok));
        assertFalse(help.isShowing());
    }

    int savedRecords() {
        int count = 0;
        for (String key : main.getSharedPreferences("user_info", 0).getAll().keySet()) {
            // Counts only keys made of "r" and one digit, the records the activation answer may
            // save.
            count += key.matches("r\\d") ? 1 : 0;
        }
        return count;
    }

    /** The page posts its activation message a second after it opens; lets it arrive. */
    static void awaitActivationMessage() throws InterruptedException {
        // Sleeps in real time past the one-second delay, then drains the main looper so the
        // message posted meanwhile is handled.
        Thread.sleep(1300);
        idle();
    }

    Dialog activationDialog() throws InterruptedException {
        openOnMultiLineTab(0);
        awaitActivationMessage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("很遗憾", dialogText(dialog, R.id.dialog_title));
        assertTrue(dialogText(dialog, R.id.dialog_message).contains("只有激活软件才能使用多行显示"));
        return dialog;
    }

    /** Taps one of the 很遗憾 dialog's buttons: either way the 关于 cell and tab are selected. */
    void answerActivationDialog(int button) throws InterruptedException {
        Dialog dialog = activationDialog();
        // Before any answer, the app still counts as not usable.
        assertFalse(ActivationManager.isUsable());
        tap(dialog.findViewById(button));
        assertFalse(dialog.isShowing());
        assertEquals("关于", main.tabHost.getCurrentTabTag());
        assertEquals(2, ActivationManager.selectedMenuItem);
    }

    @Test
    public void unactivatedFreeActivationGoesToAboutAndSavesARecord() throws Exception {
        answerActivationDialog(R.id.ok);
        // Only the OK answer saves a record, one key in user_info.
        assertEquals(1, savedRecords());
    }

    @Test
    public void unactivatedGiveUpGoesToAboutWithoutARecord() throws Exception {
        answerActivationDialog(R.id.cancel);
        // Cancel also goes to 关于 but writes no record.
        assertEquals(0, savedRecords());
    }
}
