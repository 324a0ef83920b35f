/*
 * Robolectric tests for the task tab of HomeActivity. startTaskTab builds the activity, taps
 * bottom tab 1, runs the main looper and returns the view of the TaskFragment it finds. Each test
 * taps an entry and checks the started activity's class, request code and "from" extra, or checks
 * the title balances and the banner ad that a cloud switch turns on. Only the first test runs a
 * server, and it stops that server itself; tearDown destroys whichever controller was launched
 * last.
 */
package com.special.answer.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.answer.HomeActivity;
import com.special.answer.R;
import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.debris.CollectDebrisActivity;
import com.special.answer.giftRain.RedPacketRainActivity;
import com.special.gamebase.net.api.TestServers;
import com.special.info.DeviceInfoProvider;
import com.special.stubserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task tab, reached by tapping its bottom tab in HomeActivity: entry taps and the banner ad. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    private ActivityController<HomeActivity> controller;

    private View startTaskTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup bar = controller.get().findViewById(R.id.bottom_navigation);
        bar.getChildAt(1).performClick();
        // Idling runs the pending fragment work so that the task fragment and its view exist
        // before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                return f.getView();
            }
        }
        // Failing here means the tab tap did not produce a TaskFragment.
        throw new AssertionError("no task tab");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void entryWithTimesLeftOpensItsPageElseToasts() throws Exception {
        GameServer server = TestServers.startGameServer();
        View tab = startTaskTab();
        // The test waits for the server to supply rain times and then stops the server, so the
        // counts that the taps below rely on are fixed.
        TestServers.awaitOnMain(() -> AnswerPrefs.getInstance().getRedPacketRainTimes() > 0);
        server.stop();
        // A zero cash count makes the cash entry refuse with a toast instead of starting a page.
        AnswerPrefs.getInstance().setCashRedPacketRemainCount(0);
        ShadowActivity home = shadowOf(controller.get());

        tab.findViewById(R.id.red_packet_rain).performClick();
        ShadowActivity.IntentForResult started = home.getNextStartedActivityForResult();
        assertEquals(RedPacketRainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(701, started.requestCode);
        // Here "from" is read as an int, while the debris test reads it as a byte. Intent returns
        // the default for a value stored with another type, so each read also checks the extra's
        // type.
        assertEquals(4, started.intent.getIntExtra("from", 0));

        tab.findViewById(R.id.cash_red_packet).performClick();
        assertNull(home.getNextStartedActivityForResult());
        assertEquals(controller.get().getString(R.string.task_item_enter_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void physicalExchangeOpensDebrisPageFor666() {
        View tab = startTaskTab();
        tab.findViewById(R.id.physical_exchange).performClick();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(CollectDebrisActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(666, started.requestCode);
        assertEquals(3, intent.getByteExtra("from", (byte) 0));
    }

    @Test
    public void titleShowsBalancesAndCashTipSelectsRewardTab() {
        // A balance of 345 is set before launch and shows as "3.45元", that is 345 divided by 100.
        AnswerManager.getInstance().balance = 345;
        View tab = startTaskTab();
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_title_gold)).getText().toString());
        assertEquals("3.45元", ((TextView) tab.findViewById(R.id.tv_title_cash)).getText().toString());

        tab.findViewById(R.id.tv_cash_tip).performClick();
        // The cash tip switches the home pager to page 2.
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bannerAdShowsOnlyWhenSwitchedOn() {
        View tab = startTaskTab();
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.ad_parent)).getChildCount());
        assertEquals(View.GONE, tab.findViewById(R.id.banner_btn).getVisibility());
        // The first activity is destroyed here because tearDown only destroys the controller
        // launched last.
        controller.pause().stop().destroy();

        // The banner switch is written before the second launch, so the new tab reads it as on and
        // adds the ad view.
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_dtw_tab_ad", "ad_switch"), "true");
        tab = startTaskTab();
        assertTrue(((ViewGroup) tab.findViewById(R.id.ad_parent)).getChildCount() > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.banner_btn).getVisibility());
    }
}
