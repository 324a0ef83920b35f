/*
 * Keeps at most one cached ad for its place and a queue of listeners for the load in flight. fetch
 * answers from the cache when that ad is ready; otherwise it queues the listener, and only the
 * first listener queued starts a load, so callers who ask together share one request. The load
 * tries the TTInterstitialAd first and falls back to an express ad when it fails; loaded or failed
 * then clears both flags and drains the queue. show hands an ad out once by dropping it from the
 * cache.
 */
package com.cmcm.ad.interstitial.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialLoadListener;
import com.cmcm.ad.interstitial.platform.AbstractInterstitialAd;
import com.cmcm.ad.interstitial.platform.TtExpressAd;
import com.cmcm.ad.interstitial.platform.TtInterstitialAd;
import com.special.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and caches the interstitial of one place: the GroMore interstitial first, the Pangle
 * express interstitial when GroMore has none. Listeners that ask while a load runs get its result.
 */
public class AdFetcher {

    private final String placeId;
    /**
     * Listeners of the load in flight; the list is non-empty exactly while a load runs, including
     * during the fallback to the express ad.
     */
    private final List<InterstitialLoadListener> waiting = new ArrayList<>();
    private AbstractInterstitialAd cachedAd;
    /**
     * Set by whichever kind of caller joined the load, and both are cleared when it ends, so one
     * load can have both set.
     */
    private boolean fetching;
    private boolean preloading;

    public AdFetcher(String placeId) {
        this.placeId = placeId;
    }

    public boolean isFetching() {
        return fetching;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public boolean isAdReady() {
        return cachedAd != null && cachedAd.isReady();
    }

    /**
     * A ready cached ad answers at once; otherwise a load starts, or the running one is joined.
     */
    public void fetch(Activity activity, boolean preload, InterstitialLoadListener listener) {
        if (isAdReady()) {
            listener.onAdLoaded(cachedAd);
            return;
        }
        // The listener is queued before the size check, so a later caller only waits: a fetch and
        // then a preload during one load leave two listeners, send one request, and both get the
        // same ad.
        waiting.add(listener);
        if (preload) {
            preloading = true;
        } else {
            fetching = true;
        }
        if (waiting.size() > 1) {
            return;
        }
        // Drops a cached ad that is no longer ready, so isAdReady stays false until the new ad
        // arrives.
        cachedAd = null;
        loadInterstitial(activity);
    }

    /**
     * An ad is shown once: a shown or expired ad gets error 10002.
     */
    public void show(Activity activity, IInterstitialAd ad, InterstitialAdListener listener) {
        if (!ad.isReady()) {
            listener.onAdError(10002, "ad is not ready");
            return;
        }
        // Only the cached ad is released; showing a different ready ad leaves the cache as it is.
        if (ad == cachedAd) {
            cachedAd = null;
        }
        AbstractInterstitialAd interstitialAd = (AbstractInterstitialAd) ad;
        // The listener is set before show, so it is in place when show runs.
        interstitialAd.setInteractionListener(listener);
        interstitialAd.show(activity);
    }

    private void loadInterstitial(final Activity activity) {
        final TTInterstitialAd ttAd = new TTInterstitialAd(activity, placeId);
        ttAd.loadAd(new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                loaded(new TtInterstitialAd(placeId, "tt_ms", ttAd));
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // A failure of the first path is only logged and never reported; listeners see
                // only the express path's error.
                Logger.log(placeId + ":AdFetcher GroMore failed " + adError.code + " " + adError.message);
                loadExpress(activity);
            }
        });
    }

    private void loadExpress(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(placeId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        failed(code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad of the list is used; the second argument marks the
                        // path, "tt" here and "tt_ms" for the first path.
                        loaded(new TtExpressAd(placeId, "tt", ads.get(0)));
                    }
                });
    }

    private void loaded(AbstractInterstitialAd ad) {
        // The ad is cached before any listener runs, so a listener that calls fetch again gets
        // this ad at once instead of starting a load.
        cachedAd = ad;
        for (InterstitialLoadListener listener : finishLoad()) {
            listener.onAdLoaded(ad);
        }
    }

    private void failed(int code, String message) {
        for (InterstitialLoadListener listener : finishLoad()) {
            listener.onLoadError(code, message);
        }
    }

    /**
     * State is cleared before any callback runs and a copy is returned, so a listener that calls
     * fetch again starts from an empty queue and does not change the list being iterated.
     */
    private List<InterstitialLoadListener> finishLoad() {
        fetching = false;
        preloading = false;
        List<InterstitialLoadListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        return listeners;
    }
}
