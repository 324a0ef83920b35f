/*
 * Drives RewardPopAdManager through AdLoader and InterstitialAdManager on a Robolectric activity.
 * Listener callbacks go into a shared event list, and the analytics reports that InfocClient
 * collects are read back for checking. Each show call is followed by idling the main looper,
 * because the callbacks and report writes only happen once it runs. The fallback test also needs
 * preloadAds to run before the first play.
 */
package com.special.answer.reward.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPosIds;
import com.cmcm.ad.interstitial.InterstitialAdManager;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.info.DeviceInfoProvider;
import com.special.kinfoc.InfocClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reward ads through RewardPopAdManager over the ad SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPopAdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every listener callback writes here, and both tests assert on it, so the entries are in the
     * order the manager fired its callbacks.
     */
    private final List<String> events = new ArrayList<>();
    private final AdRewardListener listener = new AdRewardListener() {
        @Override
        public void onAdUnavailable() {
            events.add("unavailable");
        }

        @Override
        public void onAdDismissed() {
            // A dismissed ad is recorded as "shown", so a successful play appears as "shown"
            // followed by "reward true".
            events.add("shown");
        }

        @Override
        public void onRewardResult(boolean success) {
            events.add("reward " + success);
        }
    };

    @After
    public void tearDown() {
        // FAILING_SLOTS is static, so without clearing it the slots failed in one test would stay
        // failed in the next.
        AdLoader.FAILING_SLOTS.clear();
    }

    @Test
    public void rewardPositionsAlternate() {
        RewardPopAdManager.preloadAds(activity);
        idle();
        RewardPopAdManager.showRewardAd(activity, listener, (byte) 1);
        idle();
        RewardPopAdManager.showRewardAd(activity, listener, (byte) 1);
        idle();

        assertEquals("[shown, reward true, shown, reward true]", events.toString());
        List<String> shown = new ArrayList<>();
        // Only reports with action 3 and ad_kind 1 are kept. Their posid shows that two plays in a
        // row use reward_a and then reward_b.
        for (InfocClient.Report report : InfocClient.getReports()) {
            if ("3".equals(report.fields.get("action")) && "1".equals(report.fields.get("ad_kind"))) {
                shown.add(report.fields.get("posid"));
            }
        }
        assertEquals("[reward_a, reward_b]", shown.toString());
    }

    @Test
    public void fallsBackToFullScreenThenCommerceThenFailure() {
        AdLoader.FAILING_SLOTS.addAll(Arrays.asList("reward_a", "reward_b"));
        // As HomeActivity's start does.
        RewardPopAdManager.preloadAds(activity);
        idle();
        // With both reward slots failing, the play still ends in a reward and logs only kind 2
        // events, which is the full-screen fallback named in the test.
        assertEquals("[2:1, 2:2, 2:3, 2:5, 2:9]", play());
        assertEquals("[shown, reward true]", events.toString());

        AdLoader.FAILING_SLOTS.add("fullscreen_a");
        events.clear();
        // preloadAds has already loaded an interstitial for interstitialPosId before this play.
        // The checks after the play show that it was taken from SlotId.INTERSTITIAL and loaded
        // again once it closed.
        assertTrue(InterstitialAdManager.getInstance().isReady(AdPosIds.interstitialPosId()));
        assertEquals("[2:1, 3:1, 2:10, 3:3]", play());
        assertEquals("[reward true]", events.toString());
        assertFalse("the preloaded interstitial is the one shown",
                InterstitialAdManager.getInstance().isReady(AdConstants.SlotId.INTERSTITIAL));
        assertTrue("and it is preloaded again after its close",
                InterstitialAdManager.getInstance().isReady(AdPosIds.interstitialPosId()));

        // Turning off both cloud switches leaves no fallback, so the play logs only kind 1 events
        // and the listener gets onAdUnavailable instead of a reward.
        DeviceInfoProvider cloud = new DeviceInfoProvider();
        cloud.putString(CloudConfig.storeKey(1, "cm_dtw_fullscreen_ad", "fullscreen_switch"), "false");
        cloud.putString(CloudConfig.storeKey(1, "cm_cy_intersitital_ad", "switch"), "false");
        events.clear();
        assertEquals("[1:1, 1:10]", play());
        assertEquals("[unavailable]", events.toString());
    }

    /** Plays a reward ad; returns its StatLogger events as kind:action. */
    private String play() {
        // Clearing first limits the returned list to this one play.
        InfocClient.clear();
        RewardPopAdManager.showRewardAd(activity, listener, (byte) 1);
        idle();
        List<String> stats = new ArrayList<>();
        for (InfocClient.Report report : InfocClient.getReports()) {
            if ("cm_answer_ad".equals(report.table)) {
                stats.add(report.fields.get("ad_kind") + ":" + report.fields.get("action"));
            }
        }
        return stats.toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
