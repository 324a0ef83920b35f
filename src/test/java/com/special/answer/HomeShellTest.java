/*
 * Launches the splash and home activities against a local game server. It checks the start path,
 * the tab bar and pager staying in step, and the order of the exit dialogs shown on back. Remote
 * config and saved prefs are written before HomeActivity is launched. tearDown destroys whatever
 * home controller a test left and stops the server.
 */
package com.special.answer;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.special.answer.config.AnswerPrefs;
import com.special.answer.dialog.exit.ExitDialog;
import com.special.answer.dialog.exit.NewRoundExitDialog;
import com.special.answer.dialog.exit.ScratchCardExitDialog;
import com.special.answer.giftRain.RedPacketRainActivity;
import com.special.answer.home.BottomNavigationView;
import com.special.assistant.ui.PullMainPageActivity;
import com.special.base.service.PermanentService;
import com.special.gamebase.user.UserSession;
import com.special.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.special.answer.HomeScreens.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash to home, the pager and bottom bar in step, and the retention dialogs on back. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    private GameServer server;
    /**
     * Stays null when a test never launched home, and tearDown then only stops the server.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = HomeScreens.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void appStartsServiceThenPullMainSplashLogsInReportsAndOpensHome() throws Exception {
        // The application's onCreate has already run in this Robolectric environment, so the
        // service it started can be read back.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PermanentService.class.getName(), service.getComponent().getClassName());

        // comefrom and showCardType mark a launch from the pull-main page, and splash is expected
        // to pass comefrom on to home.
        Intent intent = new Intent().putExtra("comefrom", PullMainPageActivity.COME_FROM_PULL_MAIN).putExtra("showCardType", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Waits until splash finishes, which happens after its login and after it starts
        // HomeActivity.
        HomeScreens.awaitOnMain(splash::isFinishing);

        // The login without a token gets an account of its own, whose token HomeActivity sends.
        assertTrue(server.requests().get(0).startsWith("user/login"));
        // The new token must be neither empty nor guest.
        String token = UserSession.getInstance().getToken();
        assertFalse(token.isEmpty() || token.equals("guest"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from the intent splash started, so it sees the same extras.
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // Home's first request, the second one the server sees, must carry the new token.
        HomeScreens.awaitOnMain(() -> server.requests().size() > 1);
        assertTrue(server.requests().get(1).contains(token));
        assertEquals(PullMainPageActivity.COME_FROM_PULL_MAIN, next.getIntExtra("comefrom", 0));
        assertTrue(splash.isFinishing());
        // The pull-main launch is reported with action 2.
        assertTrue(reported("cm_pull_main", "action", "2"));
    }

    @Test
    public void tabTapsMovePagerAndPagingMovesBar() throws Exception {
        controller = HomeScreens.launchHome();
        HomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
        // The pager and the bar must have the same count, three, for index-based syncing.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, bar.getChildCount());

        // Tab index 1 moves the pager to item 1 and reports page id 2, one more than the index.
        bar.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(reported("cm_cn_page_active", "pageid", "2"));

        // Paging by hand moves the bar: the selected tab's icon gets a wider layout width than the
        // others.
        pager.setCurrentItem(0);
        ViewGroup.LayoutParams selected = bar.getChildAt(0).findViewById(R.id.tab_iv).getLayoutParams();
        ViewGroup.LayoutParams other = bar.getChildAt(1).findViewById(R.id.tab_iv).getLayoutParams();
        assertTrue(selected.width > other.width);

        // switchToRewardTab selects the last page, index 2, which is reported as page id 3.
        home.switchToRewardTab();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(bar.getChildAt(2).findViewById(R.id.tab_iv).getLayoutParams().width > other.width);
        assertTrue(reported("cm_cn_page_active", "pageid", "3"));
    }

    @Test
    public void backShowsRetentionDialogsInRemoteOrder() throws Exception {
        // With this order, the dialogs asserted below come as scratch card, new round, then
        // scratch card again. The mapping from codes to dialogs lives in HomeActivity.
        HomeScreens.cloud(9, "cm_dtw_retrieve_pop", "order", "3,9,1");
        // A rain count of 2 is saved before home is launched.
        AnswerPrefs.getInstance().setRedPacketRainTimes(2);
        controller = HomeScreens.launchHome();
        HomeActivity home = controller.get();

        home.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScratchCardExitDialog);
        // Closing a dialog keeps home open, and each back press then shows the next dialog in the
        // order.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewRoundExitDialog);
        // Continue keeps home running and starts the rain page for a result under request code
        // 701.
        dialog.findViewById(R.id.continue_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RedPacketRainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(701, started.requestCode);

        home.onBackPressed();
        dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScratchCardExitDialog);
        // Only the exit button finishes home.
        dialog.findViewById(R.id.exit_btn).performClick();
        assertTrue(home.isFinishing());
    }
}
