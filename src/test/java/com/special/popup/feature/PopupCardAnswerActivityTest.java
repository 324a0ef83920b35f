/*
 * Drives PopupCardAnswerActivity under Robolectric with a showCardType extra and checks what each
 * card type shows and records: type 1 carries the cash balance, types 2 and 3 have titles not
 * taken from it, and each type has its own show counter in PopupPrefs. Opens within one test share
 * PopupPrefs and SharedPrefsManager state, so their order matters: an open records a time in
 * popup_last_resume_time, and a later open within 10 s finishes at once unless waitPastGuard
 * back-dates that time. Tapping popup_tv_go_receive is followed to SplashActivity, the InfocClient
 * report and the click interval; for type 3 the route goes on through HomeActivity to
 * ScratchCardActivity.
 */
package com.special.popup.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.answer.HomeActivity;
import com.special.answer.SplashActivity;
import com.special.answer.scratch.ScratchCardActivity;
import com.special.common.core.SharedPrefsManager;
import com.special.gamebase.net.api.TestServers;
import com.special.info.DeviceInfoProvider;
import com.special.kinfoc.InfocClient;
import com.special.popup.PopupPrefs;
import com.special.popup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PopupCardAnswerActivityTest {

    /**
     * Builds the activity with the card type and runs setup(), which takes it through create,
     * start and resume to visible; the activity is returned even when it finished itself during
     * setup, so callers can test isFinishing.
     */
    private static PopupCardAnswerActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupCardAnswerActivity.class)
                .putExtra("showCardType", type);
        return Robolectric.buildActivity(PopupCardAnswerActivity.class, intent).setup().get();
    }

    private static String title(PopupCardAnswerActivity activity) {
        return ((TextView) activity.findViewById(R.id.popup_tv_title)).getText().toString();
    }

    private static void waitPastGuard() {
        // Sets the last resume time to 11000 ms ago, 1 s past the 10 s guard, so the next open is
        // shown instead of finishing at once.
        PopupPrefs.getInstance().putLong("popup_last_resume_time", System.currentTimeMillis() - 11000L);
    }

    @Test
    public void cardShowsItsTypeCountsAndGuardsRelaunch() {
        // The balance is stored in hundredths: 1250 shows in the type 1 title as 1250 / 100 =
        // 12.5. commit() writes at once, so the value is in place before the card reads it.
        SharedPrefsManager.getInstance().getPreferences().edit().putInt("key_answer_balance", 1250).commit();
        PopupCardAnswerActivity answer = open(1);
        assertEquals("答题赚现金，你已有12.5元待提现", title(answer));
        // Each shown card raises only its own type's counter, which is why the scratch and red
        // counters below are each 1.
        assertEquals(1, PopupPrefs.getInstance().getAnswerShowCount());
        assertFalse("the card's show interval starts", PopupCardHelper.isShowIntervalPassed());

        // The first open was less than 10 s ago, so this type 3 card finishes at once and is not
        // counted: after the next, shown type 3 open the scratch count is still 1.
        assertTrue("opened again within 10 s", open(3).isFinishing());
        waitPastGuard();
        PopupCardAnswerActivity scratch = open(3);
        assertFalse(scratch.isFinishing());
        assertEquals("刮刮卡已送达，刮开赢现金", title(scratch));
        assertEquals(1, PopupPrefs.getInstance().getScratchShowCount());

        waitPastGuard();
        assertEquals("送你一个现金红包", title(open(2)));
        assertEquals(1, PopupPrefs.getInstance().getRedShowCount());

        waitPastGuard();
        // Cloud config values are stored through DeviceInfoProvider under CloudConfig.storeKey(1,
        // section, key); with custom_text_switch set to true, the type 1 title comes from
        // custom_title instead of the balance text.
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_popup_card", "custom_text_switch"), "true");
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_popup_card", "custom_title"), "天天领红包\\n快来答题");
        // The stored title holds a backslash followed by n, and the shown title has a real line
        // break there, so the escape is turned into a newline.
        assertEquals("天天领红包\n快来答题", title(open(1)));
    }

    @Test
    public void receiveOpensTheSplashRouteAndReports() {
        PopupCardAnswerActivity activity = open(1);
        // Drops any reports made so far, so index 0 below is the click's report.
        InfocClient.clear();
        activity.findViewById(R.id.popup_tv_go_receive).performClick();

        // The click does not open the target page directly: it starts SplashActivity, passing
        // comefrom 105 and the card type on, and finishes the card.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(105, splash.getIntExtra("comefrom", 0));
        assertEquals(1, splash.getIntExtra("showCardType", 0));
        assertTrue(activity.isFinishing());
        assertEquals("cm_answer_card_action", InfocClient.getReports().get(0).table);
        assertEquals("16", InfocClient.getReports().get(0).fields.get("action"));
        // The click writes the click time, so the 60 minute click interval checked in
        // PopupCardHelperTest now refuses further cards.
        assertFalse("the click starts the click interval", PopupCardHelper.isClickIntervalPassed());
    }

    @Test
    public void scratchCardReceiveEndsOnTheScratchCardPage() throws Exception {
        open(3).findViewById(R.id.popup_tv_go_receive).performClick();
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Follows the route by hand: the captured intent is built into a real SplashActivity, and
        // the test waits on the main thread until it finishes, having started HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        TestServers.awaitOnMain(splash::isFinishing);
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        // Given the intent SplashActivity passed on, HomeActivity starts ScratchCardActivity for a
        // result with request code 801 during setup, which the next lines check.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(ScratchCardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(801, started.requestCode);
        home.pause().stop().destroy();
    }
}
