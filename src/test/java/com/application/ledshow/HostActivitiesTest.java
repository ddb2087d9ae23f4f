/*
 * Opens each standalone host (HelpActivity, SingleConfigActivity, FragmentHostActivity) directly,
 * without MainActivity's menu. openAndRecreate sets the host up, waits out the multi-line page's
 * delayed activation message, recreates the host, and checks that the content frame holds exactly
 * one child, so a recreation does not stack a second copy of the page. Each test then drives one
 * control on the recreated page to show it is live. The idle and tap helpers come from
 * SingleLinePageTest.
 */
package com.application.ledshow;

import static com.application.ledshow.SingleLinePageTest.idle;
import static com.application.ledshow.SingleLinePageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Each of the other hosts opens its page on its own, once, also after a recreation. */
@RunWith(RobolectricTestRunner.class)
public class HostActivitiesTest {

    /**
     * Clears ActivationManager's static state and the AppConnect test balance, so each host starts
     * from the same defaults whatever ran before.
     */
    @Before
    public void freshProcess() {
        ActivationManager.resetState();
        cn.waps.AppConnect.setBalanceForTest(0);
    }

    /**
     * Returns the recreated instance, not the first one, so callers always act on the page that is
     * live after the recreation.
     */
    static <T extends Activity> T openAndRecreate(Class<T> host) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(host).setup();
        idle();
        // the multi-line page's activation message arrives before the recreation
        MultiLinePageTest.awaitActivationMessage();
        // The activation wait above must come before this call, so the message is handled by the
        // first instance and not left pending across the rebuild.
        controller.recreate();
        idle();
        ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
        // android.R.id.content is the frame that setContentView fills. A count of 2 would mean the
        // page was attached again on top of the restored one.
        assertEquals("one copy of the page", 1, content.getChildCount());
        return controller.get();
    }

    @Test
    public void helpActivityOpensTheAboutPage() throws Exception {
        HelpActivity help = openAndRecreate(HelpActivity.class);
        ListView feedback = (ListView) help.findViewById(R.id.listView2);
        // The feedback list's adapter must hold three plus one items. Position 3, the last of
        // them, is then clicked and must start a share chooser.
        assertEquals(3 + 1, feedback.getAdapter().getCount());
        feedback.performItemClick(null, 3, 2);
        Intent share = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void singleConfigActivityOpensTheSingleLinePage() throws Exception {
        SingleConfigActivity single = openAndRecreate(SingleConfigActivity.class);
        SingleConfigLayout config = (SingleConfigLayout) single.findViewById(R.id.config_list);
        // The single-line page's first row starts with its default text when the host is opened on
        // its own.
        assertEquals("伤{13}", config.textButton.getText().toString());
        tap(config.qRadio3);
        // qRadio3 writes S_48 straight into ActivationManager's first single-line item, which
        // shows the recreated page is still wired to the shared state.
        assertEquals(PanelSize.S_48, ActivationManager.singleLineItems[0].fontSize);
    }

    @Test
    public void fragmentHostActivityOpensTheMultiLinePage() throws Exception {
        FragmentHostActivity multi = openAndRecreate(FragmentHostActivity.class);
        ViewGroup rows = (ViewGroup) multi.findViewById(R.id.config_list);
        // The first multi-line row carries the page's default text after the recreation.
        assertEquals("骚年", ((LineConfigView) rows.getChildAt(0)).textButton.getText().toString());
        tap(multi.findViewById(R.id.myButton_help));
        assertEquals("使用帮助", SingleLinePageTest.dialogText(ShadowDialog.getLatestDialog(), R.id.dialog_title));
    }
}
