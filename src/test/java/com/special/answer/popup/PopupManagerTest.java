/*
 * Tests for the PopupManager singleton, run on a bare Activity with cloud values written under
 * cm_dtw_infun. They cover the priority chain, falling through past a popup that declines, the
 * shared cooldown, type 99 bypassing it, and a reward video handing on to the next popup.
 * setCooldown must construct a PopupThrottle for a new value to take effect. setUp clears the
 * cooldown with -1 and marks a show. tearDown puts the 60-second cooldown back and empties the
 * failing ad slots, because both are process-wide and other test classes rely on them.
 */
package com.special.answer.popup;

import android.app.Activity;
import android.os.Looper;

import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPositions;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.answer.cash.CashRedPacketActivity;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.scratch.ScratchCardActivity;
import com.special.info.DeviceInfoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app popup chain: priority order, fall-through, cooldown, type 99 and a reward. */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {
    private Activity activity;
    private ShadowActivity shadow;

    private static void cloud(String key, String value) {
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_dtw_infun", key), value);
    }

    /** Sets the shared cooldown (seconds); the throttle reads it when one is constructed. */
    private static void setCooldown(String seconds) {
        cloud("min_time_interval", seconds);
        new PopupThrottle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
        setCooldown("-1");
        // Marking a show under the -1 cooldown gives every test the same starting point without
        // blocking its first show.
        PopupManager.getInstance().markShown();
    }

    @After
    public void tearDown() {
        setCooldown("60");
        AdLoader.FAILING_SLOTS.clear();
    }

    private void assertStartedCashPage() {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(CashRedPacketActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(802, started.requestCode);
    }

    @Test
    public void declinedPopupFallsThroughThenCoolsDownAndType99ShowsDirectly() {
        // The chain still reaches popup 3 after popup 1, so the empty entry between them does not
        // stop it.
        cloud("task_priority", "1,,3");
        cloud("task_scene_1", "4");
        cloud("task_scene_3", "4");
        // No rain left, so the rain declines and the cash red packet is next.
        assertTrue(PopupManager.getInstance().show(activity, 4, 4, 0));
        assertStartedCashPage();

        // After a show, a 60-second cooldown refuses the next normal show and starts nothing.
        setCooldown("60");
        assertFalse(PopupManager.getInstance().show(activity, 4, 4, 0));
        assertNull(shadow.getNextStartedActivityForResult());

        // Type 99 is shown even while the cooldown is running.
        assertTrue(PopupManager.getInstance().show(activity, 99, 2, 3));
        assertStartedCashPage();

        // The cash page reported its launch to the manager, so a new round may start. A shown
        // scratch card ends it.
        setCooldown("-1");
        // With the cooldown off again, the chain starts at the scratch card; the null check below
        // shows the chain stops once one popup has shown.
        cloud("task_priority", "2,3");
        cloud("task_scene_2", "4");
        assertTrue(PopupManager.getInstance().show(activity, 4, 4, 0));
        assertEquals(ScratchCardActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void rewardVideoPopupMovesOnToTheNextPopup() {
        cloud("task_priority", "5,3");
        cloud("task_scene_5", "5");
        cloud("task_scene_3", "5");
        // Zero protection and zero interval leave only the install-time wait, which the idle below
        // passes.
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_cy_intersitital_ad", "time_protection"), "0");
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_cy_intersitital_ad", "time_Interval"), "0");
        // Past the (zero) new-user protection since install.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One video is cached and no other loads: a second try of the video would fail.
        AdLoader.getFullScreenVideoLoader().preload(activity, AdPositions.getInterstitialPosId(), 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The slot is made to fail only after the preload, so the single cached video still plays
        // but no replacement can load.
        AdLoader.FAILING_SLOTS.add(AdPositions.getInterstitialPosId());

        assertTrue(PopupManager.getInstance().show(activity, 5, 3, 0));
        // Showing succeeds but starts no activity yet, because the video plays first.
        assertNull(shadow.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();

        // Once the looper runs, the video counts as one interstitial show with a time recorded,
        // and the chain moves on to the cash page.
        assertEquals(1, AnswerPrefs.getInstance().getInterstitialShowCount());
        assertTrue(AnswerPrefs.getInstance().getInsideInterstitialShowTime() > 0);
        assertStartedCashPage();
    }

    @Test
    public void cooldownIncludesItsLastMillisecond() throws Exception {
        // With a zero cooldown, only a check in the same millisecond as markShown can land inside
        // it.
        setCooldown("0");
        PopupThrottle throttle = new PopupThrottle();
        // The loop repeats until markShown and the check fall in the same millisecond. For
        // example, a show at t and a check at t must count as within, so the cooldown's last
        // millisecond is included.
        while (true) {
            long before = System.currentTimeMillis();
            throttle.markShown();
            boolean within = throttle.isWithinCooldown();
            if (System.currentTimeMillis() == before) {
                assertTrue(within);
                break;
            }
        }
        // Two milliseconds is past a zero cooldown, so the check must fail.
        Thread.sleep(2);
        assertFalse(throttle.isWithinCooldown());
    }
}
