/*
 * Drives InterstitialAdManager through fetch, preload, show and expiry for each place id. The
 * Robolectric main looper is run by hand, so asynchronous loads and closes happen only inside
 * idle(). Every load and show listener appends to one shared events list, so a single string
 * comparison checks both the order of callbacks and their error codes. The load listener also
 * keeps the most recent ad. The platform wrappers are loaded through Robolectric's instrumenting
 * class loader, set by the @Config.
 */
package com.cmcm.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialLoadListener;
import com.cmcm.ad.interstitial.platform.TtExpressAd;
import com.cmcm.ad.interstitial.platform.TtInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-place interstitials through InterstitialAdManager over the ad-network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cmcm.ad.interstitial.platform")
public class InterstitialAdManagerTest {

    private final InterstitialAdManager manager = InterstitialAdManager.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onAdLoaded, and it holds the last ad loaded for any place.
     */
    private IInterstitialAd loaded;

    @Test
    public void fetchPreloadShowOnceAndPreloadAfterClose() {
        // The assertion below expects the fetched ad to report getEcpm 12 for this pre-ecpm value.
        TTInterstitialAd.PRE_ECPM.put("place_fetch", "1234.5");
        // A second preload of a place that is still loading fails at once with 10004. A preload of
        // a place already being fetched fails with 10003. Neither first call reports anything
        // until the looper runs.
        manager.preloadInterstitialAd(activity, "place_pre", load("p1"));
        manager.preloadInterstitialAd(activity, "place_pre", load("p2"));
        manager.fetchInterstitialAd(activity, "place_fetch", load("fetch"));
        manager.preloadInterstitialAd(activity, "place_fetch", load("preload"));
        assertEquals("[p2 error 10004, preload error 10003]", events.toString());
        // Not ready yet, because the pending load has not run.
        assertFalse(manager.isReady("place_fetch"));

        idle();
        assertTrue(manager.isReady("place_fetch"));
        // With no failing entry, the place loads as a TtInterstitialAd, in contrast to the
        // TtExpressAd in errorsAndExpiry.
        assertTrue(loaded instanceof TtInterstitialAd);
        assertEquals(12, loaded.getEcpm());

        IInterstitialAd first = loaded;
        events.clear();
        // Showing uses up the ad: the place is no longer ready, and showing the same ad again
        // fails with 10002.
        manager.showInterstitialAd(activity, first, show());
        assertEquals("[show]", events.toString());
        assertFalse(manager.isReady("place_fetch"));
        manager.showInterstitialAd(activity, first, show());
        assertEquals("[show, error 10002]", events.toString());

        // Idling delivers the close, and after it the manager has preloaded the place again, so it
        // is ready without a fetch.
        idle();
        assertEquals("[show, error 10002, close]", events.toString());
        assertTrue("preloaded again after close", manager.isReady("place_fetch"));
        // The fetch now hands back the newly preloaded ad, not the one already shown.
        manager.fetchInterstitialAd(activity, "place_fetch", load("again"));
        assertNotSame(first, loaded);
    }

    @Test
    public void errorsAndExpiry() {
        // An empty and a null place id both fail at once with 10000, and a null ad to show fails
        // with 10001, all before any idle.
        manager.fetchInterstitialAd(activity, "", load("empty"));
        manager.preloadInterstitialAd(activity, null, load("nullId"));
        manager.showInterstitialAd(activity, null, show());
        assertEquals("[empty error 10000, nullId error 10000, error 10001]", events.toString());

        // With this place's interstitial load made to fail, the fetch still succeeds, but with a
        // TtExpressAd whose ecpm is 0.
        TTInterstitialAd.FAILING_AD_UNIT_IDS.add("place_express");
        manager.fetchInterstitialAd(activity, "place_express", load("express"));
        idle();
        assertTrue(loaded instanceof TtExpressAd);
        assertEquals(0, loaded.getEcpm());
        assertTrue(manager.isReady("place_express"));
        // Moving the clock by the express validity time makes the place not ready. Showing the
        // stale ad then fails with 10002, the same code as showing a used ad.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AdConfig.EXPRESS_AD_VALID_TIME));
        assertFalse(manager.isReady("place_express"));
        events.clear();
        manager.showInterstitialAd(activity, loaded, show());
        assertEquals("[error 10002]", events.toString());
    }

    private void idle() {
        // Runs every message already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each load listener carries a name so events show which call failed. Successful loads go to
     * loaded, not to events.
     */
    private InterstitialLoadListener load(final String name) {
        return new InterstitialLoadListener() {
            @Override
            public void onLoadError(int code, String errorMsg) {
                events.add(name + " error " + code);
            }

            @Override
            public void onAdLoaded(IInterstitialAd ad) {
                loaded = ad;
            }
        };
    }

    /**
     * Show listener with no label. Opened and left-application callbacks are ignored, so they
     * never appear in events.
     */
    private InterstitialAdListener show() {
        return new InterstitialAdListener() {
            @Override
            public void onAdError(int code, String errorMsg) {
                events.add("error " + code);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        };
    }
}
