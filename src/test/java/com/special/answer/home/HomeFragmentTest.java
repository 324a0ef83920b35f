/*
 * Robolectric tests drive the answer tab of a launched HomeActivity against a GameServer started
 * for each test. They tap option views and read header text views to check the report request, the
 * counters, the stored prefs, the barrages and the lottery claim. setUp starts the server and
 * writes the question-ad cloud rule before anything is launched, so a test can still replace that
 * rule before it calls launch. launch fills controller and tab, and text, options and answer all
 * read tab. tearDown destroys controller unconditionally, so every test must call launch or
 * teardown fails on a null controller.
 */
package com.special.answer.home;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.special.answer.HomeActivity;
import com.special.answer.HomeScreens;
import com.special.answer.R;
import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.dialog.RewardDialog;
import com.special.answer.dialog.lottery.LotteryDialog;
import com.special.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.special.answer.HomeScreens.awaitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The answer tab inside HomeActivity, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private GameServer server;
    private ActivityController<HomeActivity> controller;
    private View tab;

    @Before
    public void setUp() throws Exception {
        server = HomeScreens.startServer();
        // In this rule a question's position in the 1–100 range never reaches a multiple of 1000,
        // so no reward ad interrupts the answers unless a test overrides the rule.
        HomeScreens.cloud(1, "cm_dtw_nextquestion_ad", "num_m_n", "[num_1_100_1000]");
    }

    @After
    public void tearDown() {
        // The activity is torn down before the server stops, so nothing in it is still waiting on
        // a request when the server goes away.
        controller.pause().stop().destroy();
        server.stop();
    }

    private void launch() throws Exception {
        controller = HomeScreens.launchHome();
        // The fragment's view is taken once per launch, so the relaunch in the first test must
        // refresh tab by calling launch again.
        tab = HomeScreens.page(controller.get(), HomeFragment.class).getView();
        // Options appear only after the first question is loaded, so the tests never tap an empty
        // list.
        awaitOnMain(() -> options().getChildCount() > 0);
    }

    private ViewGroup options() {
        return tab.findViewById(R.id.layout_options);
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Taps the option and waits for the next question (its level is one higher). */
    private void answer(int option) throws Exception {
        // The target is computed before the click because the header changes afterwards; for
        // example, level "1" makes the wait below hold until it reads "2". parseInt fails if
        // tv_level is not numeric.
        String level = String.valueOf(Integer.parseInt(text(R.id.tv_level)) + 1);
        options().getChildAt(option).performClick();
        awaitOnMain(() -> level.equals(text(R.id.tv_level)));
    }

    @Test
    public void rightAnswerIsReportedAndHeaderUpdated() throws Exception {
        // The count is compared as a difference because the AnswerManager singleton outlives a
        // single activity.
        int answered = AnswerManager.getInstance().answerCount;
        launch();
        assertEquals("一年有几个季节？", text(R.id.tv_question_title));
        assertEquals("1", text(R.id.tv_level));
        // Option index 1 is the right answer, which is why the report below must carry isCorrect
        // 1.
        assertEquals("四个", ((TextView) options().getChildAt(1)).getText().toString());

        answer(1);

        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("answer/report") && r.contains("\"isCorrect\":1")));
        assertEquals("1", text(R.id.tv_answer_right));
        // The expected text includes its trailing space exactly.
        assertEquals("0 ", text(R.id.paird_num));
        // One answer out of a round of 5 leaves 4, which both the tip and the forecast toast must
        // show.
        assertEquals("1", text(R.id.tv_progress));
        assertEquals("5", text(R.id.tv_progress_all));
        assertTrue(text(R.id.tv_guess_tips).contains("再答4题"));
        TextView forecast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_forecast);
        assertTrue(forecast.getText().toString().contains("再答4题"));
        assertEquals(answered + 1, AnswerManager.getInstance().answerCount);
        assertEquals(1, AnswerPrefs.getInstance().getAnswerTopicNum());
        // The second question has an image title.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_question_title).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_question_title).getVisibility());

        // A new start shows the stored right count with its first question.
        controller.pause().stop().destroy();
        launch();
        // The right count survives the destroy because it is read back from storage on the new
        // launch.
        assertEquals("1", text(R.id.tv_answer_right));
    }

    @Test
    public void rewardAdPlaysOnPickedQuestionThenNextFollows() throws Exception {
        // With a gap of 2, the second question is the one that gets an ad: the first answer leaves
        // the play count at 0, and the second raises it to 1 and still advances the level to 3.
        HomeScreens.cloud(1, "cm_dtw_nextquestion_ad", "num_m_n", "[num_1_100_2]");
        launch();
        answer(0);
        assertEquals(0, AnswerPrefs.getInstance().getRewardVideoPlayTimes());
        answer(0);
        assertEquals(1, AnswerPrefs.getInstance().getRewardVideoPlayTimes());
        assertEquals("3", text(R.id.tv_level));
    }

    @Test
    public void smallBarragesUnder300AndBigOnEverySecondAnswer() throws Exception {
        launch();
        List<String> small = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each step idles the main looper for two seconds of fake time so the small barrage
            // can change between the four samples.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            small.add(text(R.id.barrage_small_view));
        }
        assertTrue(small.contains("恭喜小明提现0.3元"));
        assertTrue(small.contains("恭喜Lucky提现88.8元"));
        assertFalse(small.stream().anyMatch(s -> s.contains("300元") || s.contains("500元")));

        // The big barrage is looked up from the root view because it lies outside the tab's own
        // view tree.
        TextView big = tab.getRootView().findViewById(R.id.tv_big_barrage);
        answer(0);
        // After one answer the big barrage is still empty; only the second answer fills it.
        assertEquals("", big.getText().toString());
        answer(0);
        assertEquals("恭喜答题王提现300元", big.getText().toString());
    }

    @Test
    public void fullWheelClaimShowsRewardAndBalanceElseNetworkError() throws Exception {
        launch();
        // Five answers fill the round of 5, which makes the red cash entry visible.
        for (int i = 0; i < 5; i++) {
            answer(0);
        }
        View redCash = tab.findViewById(R.id.red_cg_anim);
        assertEquals(View.VISIBLE, redCash.getVisibility());

        redCash.performClick();
        LotteryDialog lottery = (LotteryDialog) ShadowDialog.getLatestDialog();
        // The failure is armed only after the wheel's list request is seen, so it hits the claim
        // and not the list load.
        awaitOnMain(() -> server.requests().stream().anyMatch(r -> r.startsWith("withdraw/list")));
        server.failNext(500, 1);
        lottery.findViewById(R.id.iv_start).performClick();
        // The failed claim closes the wheel and shows the network error toast instead of a reward.
        awaitOnMain(() -> !lottery.isShowing());
        assertEquals(controller.get().getString(R.string.common_string_network_error), ShadowToast.getTextOfLatestToast());

        // A new wheel is opened for the retry because the first one was dismissed.
        redCash.performClick();
        LotteryDialog second = (LotteryDialog) ShadowDialog.getLatestDialog();
        second.findViewById(R.id.iv_start).performClick();
        awaitOnMain(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        // The stored 50 shows as "0.50元", so amounts are kept in hundredths of a yuan.
        assertEquals("0.50元", ((TextView) reward.findViewById(R.id.tv_reward_amount)).getText().toString());
        assertEquals("0.50元", text(R.id.tv_balance));
        // The wheel switched to the me tab, which shows the win too; the popup card reads the store.
        TextView me = HomeScreens.page(controller.get(), MeFragment.class).getView().findViewById(R.id.tv_me_balance);
        assertEquals("0.50元", me.getText().toString());
        assertEquals(50, AnswerPrefs.getInstance().getAnswerBalance());
        // The round's progress resets to 0 after the claim and the red cash icon takes the entry's
        // place.
        awaitOnMain(() -> "0".equals(text(R.id.tv_progress)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.red_cg_icon).getVisibility());
    }
}
