/*
 * Opens each reward page as an activity against a local game server started for each test. It taps
 * the page's buttons, then steps the main looper until the saved counters or the result intent
 * change. Several tests make the server fail the next request to check that the page enables its
 * button again for a retry. Results are read from the page's result intent: amount, balance, the
 * echoed from extra and, for debris, a count.
 */
package com.special.answer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.special.answer.cash.CashRedPacketActivity;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.debris.CollectDebrisActivity;
import com.special.answer.giftRain.RedPacketRainActivity;
import com.special.answer.home.TaskFragment;
import com.special.answer.scratch.ScratchCardActivity;
import com.special.gamebase.net.api.TestServers;
import com.special.gamebase.user.UserSession;
import com.special.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each feature page, opened as its route opens it, collects from the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class FeaturePagesTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also clears captured reports and writes a remote config value before the
        // server starts.
        server = HomeScreens.startServer();
        // The pages send this token, and balanceOf reads the same account by it.
        UserSession.getInstance().setToken("tok-pages");
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp starts a fresh server.
        server.stop();
    }

    /** Opens a page with the extra its route passes: int from 4, or byte from 3 for the debris. */
    private static <T extends Activity> T open(Class<T> page) {
        // CollectDebrisActivity is given from as a byte and the other pages as an int. Reading an
        // extra with the other type returns the default value.
        Intent intent = page == CollectDebrisActivity.class
                ? new Intent().putExtra("from", (byte) 3) : new Intent().putExtra("from", 4);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /**
     * Asserts RESULT_OK before reading. A missing key returns -1, which fails the numeric
     * assertions.
     */
    private static int resultExtra(Activity page, String key) {
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getIntExtra(key, -1);
    }

    @Test
    public void rainFromTheTaskTabCollectsThenDoublesAndTheTitleShowsTheResult() throws Exception {
        ActivityController<HomeActivity> home = HomeScreens.launchHome();
        ((ViewGroup) home.get().findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        // The saved rain count must read 5 before the task page's rain entry is used.
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getRedPacketRainTimes() == 5);
        View task = HomeScreens.page(home.get(), TaskFragment.class).getView();
        task.findViewById(R.id.red_packet_rain).performClick();
        // The rain page is built from the intent home actually started, so its from extra (4) and
        // its result path match a real launch.
        ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
        // Home is paused while the rain page is in front and resumed after the result is
        // delivered, matching a real switch between activities.
        home.pause();
        RedPacketRainActivity page = Robolectric.buildActivity(RedPacketRainActivity.class, started.intent).setup().get();
        // Three packet taps; the collected amount asserted below is 15.
        for (int i = 0; i < 3; i++) {
            tap(page, R.id.iv_rain_packet);
        }
        // A failed collect can be tried again on the page.
        server.failNext(500, 1);
        // After the failed collect, both the collect button and the packet are enabled again.
        tap(page, R.id.btn_rain_collect);
        TestServers.awaitOnMain(() -> page.findViewById(R.id.btn_rain_collect).isEnabled());
        assertTrue(page.findViewById(R.id.btn_rain_collect).isEnabled());
        assertTrue(page.findViewById(R.id.iv_rain_packet).isEnabled());
        tap(page, R.id.btn_rain_collect);
        // A successful collect uses up one rain, taking the count from 5 to 4.
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getRedPacketRainTimes() == 4);
        assertEquals(15, resultExtra(page, "amount"));
        assertEquals(4, resultExtra(page, "from"));

        // Doubling leaves amount at 15 but lifts the balance to 30, which is the collected 15
        // credited twice.
        tap(page, R.id.btn_rain_double);
        TestServers.awaitOnMain(() -> shadowOf(page).getResultIntent().getIntExtra("balance", 0) == 30);
        assertEquals(15, resultExtra(page, "amount"));
        assertEquals(30, server.balanceOf("tok-pages"));

        // Delivers the page's result to home by hand. After resume, the task title shows the
        // balance of 30 as 0.30 followed by its unit.
        shadowOf(home.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        home.resume();
        assertEquals("0.30元", ((TextView) task.findViewById(R.id.tv_title_cash)).getText().toString());
        home.pause().stop().destroy();
    }

    @Test
    public void scratchCardAddsItsAmountAndCountsTheRound() throws Exception {
        ScratchCardActivity page = open(ScratchCardActivity.class);
        // The round count reads 15 once the page's first reply is in. The failed scratch leaves it
        // at 15 and enables the button again.
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getScratchCardTimesCurrentRound() == 15);
        server.failNext(500, 1);
        tap(page, R.id.btn_scratch_card);
        TestServers.awaitOnMain(() -> page.findViewById(R.id.btn_scratch_card).isEnabled());
        assertTrue(page.findViewById(R.id.btn_scratch_card).isEnabled());
        tap(page, R.id.btn_scratch_card);
        // Only the successful scratch counts, taking the round from 15 to 16, and it credits 10.
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getScratchCardTimesCurrentRound() == 16);
        assertEquals(10, resultExtra(page, "amount"));
        assertEquals(10, resultExtra(page, "balance"));
    }

    @Test
    public void cashRedPacketClaimsAndKeepsRemainingCount() throws Exception {
        // Starts from a saved count of 1. After opening, the count is expected to be 9, so the
        // stored value follows the claim's reply rather than a local decrement.
        AnswerPrefs.getInstance().setCashRedPacketRemainCount(1);
        CashRedPacketActivity page = open(CashRedPacketActivity.class);
        tap(page, R.id.btn_cash_open);
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getCashRedPacketRemainCount() == 9);
        assertEquals(10, resultExtra(page, "amount"));
        assertEquals(10, resultExtra(page, "balance"));
    }

    @Test
    public void debrisPageCollectsUnreceivedDebris() throws Exception {
        CollectDebrisActivity page = open(CollectDebrisActivity.class);
        // The page enables its collect button asynchronously, so the test waits for that before
        // tapping.
        TestServers.awaitOnMain(() -> page.findViewById(R.id.btn_debris_collect).isEnabled());
        tap(page, R.id.btn_debris_collect);
        // One debris collected gives an exchange number of 1. The byte from extra 3 comes back in
        // the result.
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getPhysicalExchangeNumber() == 1);
        assertEquals(1, resultExtra(page, "count"));
        assertEquals(3, shadowOf(page).getResultIntent().getByteExtra("from", (byte) 0));
    }
}
