/*
 * Robolectric tests for HomeActivity's red-packet timer against a GameServer. setUp writes cloud
 * values that let the random red packet appear with no cooldown and no ad preload interval, gives
 * the session a token so the server balance can be read back, and sets both the stored amount and
 * the balance. The first test taps through the random and double dialogs and checks the balance in
 * memory, in prefs, on the server and on the answer tab, then checks that a repeat claim is
 * refused. The second shows the popup holding back while its ad fails.
 */
package com.special.answer.redPacket;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPositions;
import com.special.answer.HomeActivity;
import com.special.answer.HomeScreens;
import com.special.answer.R;
import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.dialog.DoubleRewardDialog;
import com.special.answer.dialog.RandomRewardDialog;
import com.special.answer.home.HomeFragment;
import com.special.answer.popup.PopupManager;
import com.special.answer.popup.PopupThrottle;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.special.answer.HomeScreens.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's red-packet timer: tick, random red packet, reward ad, claim, double, balance. */
@RunWith(RobolectricTestRunner.class)
public class RandomRedPacketTest {
    private GameServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServers.startGameServer();
        UserSession.getInstance().setToken("tok-red");
        cloud(1, "cm_dtw_infun", "homest_times", "1");
        cloud(9, "cm_dtw_randomcask", "cash_num", "0");
        // A -1 interval turns off the popup cooldown; the PopupThrottle built below applies it,
        // and markShown starts a clean round.
        cloud(1, "cm_dtw_infun", "min_time_interval", "-1");
        // The last ad preload time is process-wide: with no interval this HomeActivity preloads too.
        cloud(1, "cm_dtw_randomcash_ad", "time_interval", "0");
        new PopupThrottle();
        PopupManager.getInstance().markShown();
        AnswerPrefs.getInstance().setRandomRedPacketAmount(3);
        // The balance starts at 0, so the final 60 comes entirely from this claim.
        AnswerManager.getInstance().balance = 0;
        // Past the (zero) wait after install.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AdLoader.FAILING_SLOTS.clear();
        // The 60-second cooldown is put back and applied through a new throttle, because the popup
        // state is shared with other test classes.
        cloud(1, "cm_dtw_infun", "min_time_interval", "60");
        new PopupThrottle();
        server.stop();
    }

    private static void tapInLatestDialog(Class<? extends Dialog> type, int id) throws Exception {
        // The wait also requires the dialog to be showing, so the tap never lands on a dialog of
        // that type that has already closed.
        TestServers.awaitOnMain(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void timerTickLeadsToTheDoubledBalanceOnce() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();

        tapInLatestDialog(RandomRewardDialog.class, R.id.btn_random_open);
        tapInLatestDialog(DoubleRewardDialog.class, R.id.btn_double);
        TestServers.awaitOnMain(() -> AnswerManager.getInstance().balance == 60);

        assertEquals(60, AnswerPrefs.getInstance().getAnswerBalance());
        // The server's balance for the session token matches the local 60, so the claim reached
        // the server.
        assertEquals(60, server.balanceOf("tok-red"));
        View answerTab = HomeScreens.page(controller.get(), HomeFragment.class).getView();
        // The stored 60 is shown as "0.60元" on the answer tab.
        assertEquals("0.60元", ((TextView) answerTab.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(9, AnswerPrefs.getInstance().getRandomRedPacketAmount());

        // The fallback claim of the same double is refused.
        new RandomRedPacket(controller.get()).requestDoubleReward();
        // The refusal arrives through the server, so the toast is awaited before it is asserted.
        TestServers.awaitOnMain(() -> "游戏异常，请勿重复领取奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("游戏异常，请勿重复领取奖励", ShadowToast.getTextOfLatestToast());
        // The refused claim leaves the server balance at 60.
        assertEquals(60, server.balanceOf("tok-red"));
    }

    @Test
    public void redPacketWaitsForItsAdWithoutSpendingItsInterval() throws Exception {
        // With the red-packet ad failing, the popup manager refuses to show anything.
        AdLoader.FAILING_SLOTS.add(AdPositions.getRedPacketPosId());
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(PopupManager.getInstance().show(controller.get(), 4, 4, 0));

        AdLoader.FAILING_SLOTS.clear();
        // Once the ad loads, the random reward dialog appears without another call to show, so the
        // failed try did not use up its interval.
        AdLoader.getInstance().preloadAd(controller.get(), AdPositions.getRedPacketPosId(), 1, null);
        TestServers.awaitOnMain(() -> ShadowDialog.getLatestDialog() instanceof RandomRewardDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RandomRewardDialog);
    }
}
