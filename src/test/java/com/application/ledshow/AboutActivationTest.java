/*
 * Robolectric tests that drive MainActivity through its menu, dialogs and About page lists. They
 * check ActivationManager's static fields, the encoded user_info preferences, and the AppConnect
 * stub's lastPage and balance. Each test clears that static state first, and start() clears it
 * again before building a new activity. Calling start() a second time therefore stands in for a
 * relaunch that must rebuild everything from the stored preferences. The tap, dialogText and idle
 * helpers come from SingleLinePageTest.
 */
package com.application.ledshow;

import static com.application.ledshow.SingleLinePageTest.dialogText;
import static com.application.ledshow.SingleLinePageTest.idle;
import static com.application.ledshow.SingleLinePageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import cn.waps.AppConnect;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Exit, the About page and the activation kept by the points service. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivationTest {
    MainActivity main;

    /**
     * Static fields survive from one test to the next in the same JVM. The manager, the fake date,
     * the stub balance and the stub's last page are therefore reset before each test.
     */
    @Before
    public void freshProcess() {
        ActivationManager.resetState();
        ActivationManager.testDate = null;
        AppConnect.setBalanceForTest(0);
        AppConnect.getInstance(null).lastPage = null;
    }

    /**
     * setup() takes the activity through create, start and resume before idle runs.
     */
    void start() {
        ActivationManager.resetState();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    void openAbout() {
        // The third grid cell opens the About page with its three lists.
        GridView grid = (GridView) main.bottomMenu.findViewById(R.id.gridview);
        tap(grid.getChildAt(2).findViewById(R.id.button_grid_img));
    }

    ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    static void click(ListView list, int key) {
        // Adapter positions are one ahead of key, so key 0 is the item at position 1.
        list.performItemClick(null, key + 1, key);
        idle();
    }

    static String row(ListView list, int key) {
        // Each adapter item is a list, and its element 2 holds the value shown on the row.
        return ((List<?>) list.getAdapter().getItem(key + 1)).get(2).toString();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The activation state, expiry date and scores are read from this
        // file in encoded form.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
    }

    static String inDays(int days) {
        // days * 86400000L is computed as a long, so large day counts cannot overflow an int.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static void network(boolean wifi, boolean mobile) {
        // Both network types are set every time, so the app sees exactly the wifi and mobile
        // connectivity asked for and nothing left over from an earlier call.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
    }

    Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAndTheAboutButtonAskBeforeExiting() {
        start();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = latest();
        assertEquals("是否退出应用程序?", dialogText(ask, R.id.dialog_message));
        tap(ask.findViewById(R.id.cancel));
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        openAbout();
        tap(main.findViewById(R.id.button1));
        Dialog again = latest();
        // The second exit prompt must be a new dialog and not the cancelled one shown again.
        assertNotSame(ask, again);
        assertEquals("是否退出应用程序?", dialogText(again, R.id.dialog_message));
        tap(again.findViewById(R.id.ok));
        assertTrue(main.isFinishing());
        assertNull(ActivationManager.activity);
        assertEquals(0, ActivationManager.selectedMenuItem);
    }

    @Test
    public void aboutPageShowsUserStateFeedbackAndAboutUs() {
        start();
        openAbout();
        // With no stored preferences, the About rows show the not-activated state, zero points and
        // the default expiry.
        assertTrue(ActivationManager.activationEnabled);
        assertEquals(View.VISIBLE, list(R.id.listView1).getVisibility());
        assertEquals("未激活", row(list(R.id.listView1), 0));
        assertEquals("0", row(list(R.id.listView1), 1));
        assertEquals("2000-1-1", row(list(R.id.listView1), 2));
        assertEquals("LED Show 1.0", row(list(R.id.listView3), 0));

        // 积分总是0？: two pages, flipped both ways, then closed
        click(list(R.id.listView1), 4);
        Dialog help = latest();
        String firstPage = dialogText(help, R.id.textView1);
        tap(help.findViewById(R.id.myButton2));
        assertEquals("请在安装时允许读取本机识别码", dialogText(help, R.id.textView1));
        tap(help.findViewById(R.id.myButton2));
        assertEquals(firstPage, dialogText(help, R.id.textView1));
        tap(help.findViewById(R.id.myButton1));
        assertFalse(help.isShowing());

        // with a network: feedback, update and more apps reach the service; rate and share start intents
        AppConnect service = AppConnect.getInstance(main);
        // No network() call has been made yet, so these clicks run under the shadow's default
        // state, and the assertions show the app treats it as connected.
        click(list(R.id.listView2), 0);
        assertEquals("feedback", service.lastPage);
        click(list(R.id.listView3), 3);
        assertEquals("update", service.lastPage);
        click(list(R.id.listView3), 4);
        assertEquals("more", service.lastPage);
        click(list(R.id.listView2), 1);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.application.ledshow", rate.getDataString());
        click(list(R.id.listView2), 2);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("LED Show 1.0", share.getStringExtra(Intent.EXTRA_TITLE));
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("《LED Show》"));

        // without one: a notice, and nothing reaches the service
        network(false, false);
        // lastPage is cleared so that the null checks below prove none of the three clicks reached
        // the service.
        service.lastPage = null;
        click(list(R.id.listView2), 0);
        assertEquals("目前没有可用网络\n下次再尝试吧", dialogText(latest(), R.id.dialog_message));
        click(list(R.id.listView3), 3);
        click(list(R.id.listView2), 2);
        assertNull(service.lastPage);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pointsActivateExtendAndAreReadBackByANewStart() {
        start();
        // This is the dialog raised during start with a zero balance. The next check shows that
        // opening About raises a different one.
        Dialog none = latest();
        assertEquals(0, ActivationManager.activationState);

        // a positive balance activates for 30 days: the About page asks, refreshes its rows, tells
        AppConnect.setBalanceForTest(50);
        openAbout();
        assertNotSame(none, latest());
        assertEquals("太棒了", dialogText(latest(), R.id.dialog_title));
        assertEquals("已激活", row(list(R.id.listView1), 0));
        assertEquals("50", row(list(R.id.listView1), 1));
        assertEquals(inDays(30), row(list(R.id.listView1), 2));
        // Stored values are compared through encodeText, so the test does not depend on how the
        // encoding works.
        assertEquals(ActivationManager.encodeText("useractive"), prefs().getString("state", null));
        assertEquals(ActivationManager.encodeText(inDays(30)), prefs().getString("date", null));
        assertEquals(ActivationManager.encodeText("50"), prefs().getString("scores", null));

        // a larger balance later extends by 30 days from the old expiry, asked when the wall closes
        AppConnect.setBalanceForTest(80);
        // showAppOffers followed by idle stands in for the wall closing. The balance rising from
        // 50 to 80 moves the expiry 30 days on from the old one, from inDays(30) to inDays(60).
        AppConnect.getInstance(main).showAppOffers(main);
        idle();
        assertEquals("感谢您的再次支持\n有效期延长至" + inDays(60), dialogText(latest(), R.id.dialog_message));

        // a new start reads the stored state back, and the same balance changes nothing
        Dialog before = latest();
        // assertSame shows the relaunch raises no new dialog when the balance is unchanged, while
        // state, expiry and scores are rebuilt from preferences.
        start();
        assertSame(before, latest());
        assertEquals(1, ActivationManager.activationState);
        assertEquals(inDays(60), ActivationManager.expiryDate);
        assertEquals(80, ActivationManager.savedScores);
    }

    @Test
    public void expiryAndTheStatesAfterIt() {
        // active, past the expiry, balance 0: expired, and 免费激活 opens the activation dialog
        prefs().edit().putString("state", ActivationManager.encodeText("useractive"))
                .putString("date", ActivationManager.encodeText("2020-01-01"))
                .putString("scores", ActivationManager.encodeText("0")).commit();
        // Preferences were written before this first launch, so it finds an active user whose
        // expiry has already passed.
        start();
        Dialog expired = latest();
        assertEquals("很遗憾", dialogText(expired, R.id.dialog_title));
        assertEquals("抱歉通知您的软件已过期\n请重新激活", dialogText(expired, R.id.dialog_message));
        assertEquals(2, ActivationManager.activationState);
        assertEquals(ActivationManager.encodeText("userexpired"), prefs().getString("state", null));
        tap(expired.findViewById(R.id.ok));
        assertEquals("激活方式", dialogText(latest(), R.id.dialog_title));

        // expired with a positive balance: active again for 30 days from today
        AppConnect.setBalanceForTest(20);
        // The stored state is still expired, but the balance is now 20. The expiry restarts from
        // today rather than from the old date.
        start();
        assertEquals(1, ActivationManager.activationState);
        assertEquals(inDays(30), ActivationManager.expiryDate);
        assertTrue(dialogText(latest(), R.id.dialog_message).startsWith("恭喜您的软件已成功激活"));

        // expired, expiry still ahead, balance 0: back to not active, and the points dialog
        prefs().edit().putString("state", ActivationManager.encodeText("userexpired")).commit();
        // Only the state is rewritten. The date left by the previous launch, inDays(30), is still
        // ahead.
        AppConnect.setBalanceForTest(0);
        start();
        assertEquals(0, ActivationManager.activationState);
        assertEquals("2000-1-1", ActivationManager.expiryDate);
        assertEquals("抱歉通知您的账户积分为0\n请重新激活", dialogText(latest(), R.id.dialog_message));
    }

    @Test
    public void activationDialogFollowsTheNetworkAndTheWallAsksForPointsAgain() {
        start();
        openAbout();
        // Wifi and mobile are set separately because the dialog text depends on the network type,
        // and the mobile case only appends a suffix.
        network(true, false);
        click(list(R.id.listView1), 3);
        Dialog wifi = latest();
        assertEquals("注意：成功安装第三方软件之后需按提示启动使用1-2分钟或注册方可获得积分", dialogText(wifi, R.id.TextView01));
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.cancel).getVisibility());

        network(false, true);
        click(list(R.id.listView1), 3);
        assertTrue(dialogText(latest(), R.id.TextView01).endsWith("（目前处于移动网络环境下）"));

        // 免费激活 opens the wall; when it closes the balance is asked again
        AppConnect.setBalanceForTest(30);
        // By the time tap returns, the wall has been shown and the balance read again, so the
        // state is already 1.
        tap(latest().findViewById(R.id.ok));
        assertEquals("offers", AppConnect.getInstance(main).lastPage);
        assertEquals(1, ActivationManager.activationState);
        assertEquals("太棒了", dialogText(latest(), R.id.dialog_title));

        network(false, false);
        click(list(R.id.listView1), 3);
        Dialog none = latest();
        assertEquals("目前无可用网络，请在能联网环境下激活软件", dialogText(none, R.id.TextView01));
        // With no network, the dialog hides cancel and ok only closes it.
        assertEquals(View.GONE, none.findViewById(R.id.cancel).getVisibility());
        tap(none.findViewById(R.id.ok));
        assertFalse(none.isShowing());
    }

    @Test
    public void ntpQueryReadsTheServersTimeAndFailureLeavesTestDateAlone() throws Exception {
        final long serverTime = 1893456000000L; // 2030-01-01T00:00:00Z
        // The loopback socket is bound before the thread starts and before the query, so the
        // request cannot arrive before something is listening.
        final DatagramSocket responder = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        Thread reply = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, 48);
                responder.receive(request);
                byte[] answer = new byte[48];
                answer[0] = 0x1C;
                System.arraycopy(buffer, 40, answer, 24, 8);
                long seconds = serverTime / 1000 + 0x83AA7E80L;
                // Writes the low 32 bits of seconds big-endian at offsets 32 and 40. The four
                // bytes after each stay zero, so both stamps carry whole seconds only.
                for (int at : new int[] {32, 40}) {
                    for (int i = 0; i < 4; i++) {
                        answer[at + i] = (byte) (seconds >> (24 - 8 * i));
                    }
                }
                responder.send(new DatagramPacket(answer, 48, request.getSocketAddress()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        reply.start();
        try {
            NtpClient client = new NtpClient();
            assertTrue(client.queryServer("127.0.0.1", 5000));
            // The 2000 ms tolerance covers the reply carrying only whole seconds.
            assertTrue(Math.abs(client.getOffset() - serverTime) < 2000);
        } finally {
            // Waits up to 5 s for the responder thread and then closes its socket, so the port is
            // released even when an assertion above fails.
            reply.join(5000);
            responder.close();
        }

        // Nothing answers now, so the query with a 300 ms timeout must come back false.
        assertFalse(new NtpClient().queryServer("127.0.0.1", 300));
        // testDate is preset so that the next check shows NetworkDateTask.run leaves it as it was.
        ActivationManager.testDate = "2026-01-01";
        new NetworkDateTask().run();
        assertEquals("2026-01-01", ActivationManager.testDate);
    }
}
