/*
 * The same fetch, preload, show and readiness calls as IInterstitialAdManager, with no place id,
 * because each instance serves one place.
 */
package com.cmcm.ad.interstitial.api;

import android.app.Activity;

/**
 * Interstitial ads of one place.
 */
public interface IInterstitialLogic {
    void fetchAd(Activity activity, InterstitialLoadListener listener);

    void preloadAd(Activity activity, InterstitialLoadListener listener);

    void showAd(Activity activity, IInterstitialAd ad, InterstitialAdListener listener);

    boolean isReady();
}
