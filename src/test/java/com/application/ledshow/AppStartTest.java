/*
 * Drives the app from its launcher to the main screen under Robolectric with native graphics. The
 * splash activity is set up, and the main looper is advanced two seconds so its delayed start
 * fires. The intent it started is then used to build MainActivity. The bottom menu's three cells
 * are tapped in reverse order, checking each time the tab tag, ActivationManager's selected index
 * and the page's root view, and a PNG of each page is written. The About tab must then survive a
 * recreation of the activity.
 */
package com.application.ledshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The launcher opens the main screen, whose bottom menu switches the pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs before every test because ActivationManager keeps the menu and row state in static
     * fields, and the AppConnect balance is static too. Without this reset, one test's taps and
     * balance would leak into the next.
     */
    @org.junit.Before
    public void freshProcess() {
        ActivationManager.resetState();
        cn.waps.AppConnect.setBalanceForTest(0);
    }

    @Test
    public void splashOpensMainScreenAndMenuSwitchesPages() throws Exception {
        ActivityController<splashScreen> splash = Robolectric.buildActivity(splashScreen.class).setup();
        // idleFor moves the paused main looper's clock forward, so a post delayed by up to two
        // seconds runs here. A plain idle() would only run what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the captured intent keeps whatever extras the splash put on
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // With fresh static state and a zero balance, the first tab is the one shown.
        assertEquals("单行显示", main.tabHost.getCurrentTabTag());
        assertNotNull(main.findViewById(R.id.config_list));

        GridView menu = (GridView) main.bottomMenu.findViewById(R.id.gridview);
        assertEquals(3, menu.getChildCount());
        String[] tags = {"单行显示", "多行显示", "关于"};
        int[] pageViews = {R.id.config_list, R.id.hihg_config, R.id.listView3};
        // Counting down from 2 means every tap changes the tab: 单行显示 to 关于, then to 多行显示, then
        // back to 单行显示. Tapping cell 0 first would only re-select the current tab.
        for (int i = 2; i >= 0; i--) {
            menu.getChildAt(i).findViewById(R.id.button_grid_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[i], main.tabHost.getCurrentTabTag());
            assertEquals(i, ActivationManager.selectedMenuItem);
            assertNotNull(main.findViewById(pageViews[i]));
            if (i == 1) {
                // its activation message arrives while the page lives, before the recreation below
                MultiLinePageTest.awaitActivationMessage();
            }
            // The file names are indexed by i in the same order as tags and pageViews.
            writeScreen(main, new String[] {"main.png", "multi.png", "about.png"}[i]);
        }

        // the tab survives a recreation
        menu.getChildAt(2).findViewById(R.id.button_grid_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one, so controller.get() now returns
        // the new instance. The assertions below check that the About tab and its list came back
        // on it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关于", controller.get().tabHost.getCurrentTabTag());
        assertNotNull(controller.get().findViewById(R.id.listView3));
    }

    /**
     * Draws the decor view into a bitmap of its own size and saves it through
     * LedRenderTest.writePng. The view must already be laid out by setup(): a zero width or height
     * makes createBitmap throw.
     */
    static void writeScreen(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        LedRenderTest.writePng(bitmap, name);
    }
}
