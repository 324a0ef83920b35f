/*
 * Robolectric tests for the me tab of HomeActivity. The helper puts the guest account into a known
 * server state by sending one answer report, and optionally a claim of 100, through ApiClient
 * before the activity exists. It then opens the tab through the bottom bar. The tests read the
 * daily withdraw rows, tap them, follow the WeChat entry activity through binding and withdrawal,
 * and finally check the menu rows' launches and refusals. tearDown expects the helper to have
 * filled server and controller.
 */
package com.special.answer.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.answer.HomeActivity;
import com.special.answer.HomeScreens;
import com.special.answer.R;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.giftRain.RedPacketRainActivity;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.answer.AnswerReportResponse;
import com.special.gamebase.net.model.money.GeneralRewardResponse;
import com.special.gamebase.user.UserSession;
import com.special.stubserver.GameServer;
import com.yh.android.answerking.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static com.special.answer.HomeScreens.awaitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: balance, daily withdraw rows from the server, a claim after WeChat binding, menu. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private GameServer server;
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The guest account answers once; returns the me tab of a new HomeActivity. */
    private View answerOnceThenOpenMeTab(boolean withOneYuan) throws Exception {
        // The server is started here rather than in a @Before method, so only tests that call this
        // helper have one, and tearDown depends on it.
        server = HomeScreens.startServer();
        // The callbacks count replies so the wait below knows when every request has been
        // answered; the activity launches only after that, so it sees the final server state.
        AtomicInteger replies = new AtomicInteger();
        ApiClient.getInstance().submitAnswerReport("1", "1", "0", "0", 1, new ApiCallback<AnswerReportResponse>() {
            @Override
            public void onSuccess(AnswerReportResponse response) {
                replies.incrementAndGet();
            }
        });
        if (withOneYuan) {
            // A claim of 100 becomes the "1.00元" balance that the second test waits for.
            ApiClient.getInstance().claimGeneralReward(1, 100, new ApiCallback<GeneralRewardResponse>() {
                @Override
                public void onSuccess(GeneralRewardResponse response) {
                    replies.incrementAndGet();
                }
            });
        }
        awaitOnMain(() -> replies.get() == (withOneYuan ? 2 : 1));

        controller = HomeScreens.launchHome();
        ((ViewGroup) controller.get().findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        return HomeScreens.page(controller.get(), MeFragment.class).getView();
    }

    @Test
    public void reachedLevelTheBalanceCannotPayCountsDown() throws Exception {
        View tab = answerOnceThenOpenMeTab(false);
        RecyclerView rows = tab.findViewById(R.id.view_daily_withdraw);
        // The rows come from the server, so their count is awaited rather than checked at once.
        awaitOnMain(() -> rows.getChildCount() == 3);
        // Without the claim the balance is zero, so the first row shows its countdown and its
        // button refuses with a balance toast.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_time).getVisibility());
        rows.getChildAt(0).findViewById(R.id.tv_withdraw).performClick();
        assertEquals("余额不足，答题赚取余额吧～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimableRowBindsWeChatThenWithdraws() throws Exception {
        View tab = answerOnceThenOpenMeTab(true);
        HomeActivity home = controller.get();
        TextView balance = tab.findViewById(R.id.tv_me_balance);
        RecyclerView rows = tab.findViewById(R.id.view_daily_withdraw);
        awaitOnMain(() -> rows.getChildCount() == 3 && "1.00元".equals(balance.getText().toString()));
        View first = rows.getChildAt(0);
        // The first row needs 1 answer and has 1; the second needs 5, so the single reported
        // answer meets only the first.
        assertEquals("1", text(first, R.id.progress));
        assertEquals("/1", text(first, R.id.total_progress));
        assertEquals("/5", text(rows.getChildAt(1), R.id.total_progress));

        rows.getChildAt(1).findViewById(R.id.tv_withdraw).performClick();
        assertEquals("答题数量不足，请继续努力哦", ShadowToast.getTextOfLatestToast());
        // Tapping a row that is short of answers still reports the tap as an event.
        assertTrue(HomeScreens.reported("cm_answer_me", "second_item", "1"));

        first.findViewById(R.id.tv_withdraw).performClick();
        // The first row's tap starts WeChat binding; building that activity from the captured
        // intent completes it inside the test.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
        // The withdrawal takes 0.30 from 1.00, leaving the "0.70元" shown in the balance.
        awaitOnMain(() -> "0.70元".equals(balance.getText().toString()));
        assertEquals("成功提现0.30元", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().getWxAccount().isEmpty());
        awaitOnMain(() -> "已提现".equals(text(rows.getChildAt(0), R.id.tv_withdraw)));

        // The menu rows open or refuse as the task tab's entries do.
        RecyclerView menu = tab.findViewById(R.id.rv_me_menu);
        // Pending started activities are drained so the next read returns only what the menu rows
        // start.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // The WeChat page started above.
        }
        // One rain time left lets menu row 0 open the rain page instead of refusing.
        AnswerPrefs.getInstance().setRedPacketRainTimes(1);
        menu.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RedPacketRainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(701, started.requestCode);
        menu.getChildAt(1).performClick();
        assertEquals(801, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // Row 1 starts its page without a toast of its own, so the latest toast is still the
        // withdrawal message.
        assertEquals("成功提现0.30元", ShadowToast.getTextOfLatestToast());
        // With no cash red packets left, row 2 starts nothing and shows the refusal toast.
        AnswerPrefs.getInstance().setCashRedPacketRemainCount(0);
        menu.getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(home.getString(R.string.task_item_enter_fail), ShadowToast.getTextOfLatestToast());
    }
}
