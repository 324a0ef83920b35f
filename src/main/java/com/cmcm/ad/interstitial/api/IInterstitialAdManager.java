/*
 * Entry point keyed by place id: fetch and preload answer through InterstitialLoadListener, and
 * show takes an ad from that listener and reports through InterstitialAdListener.
 */
package com.cmcm.ad.interstitial.api;

import android.app.Activity;

/**
 * Interstitial ads by place id.
 */
public interface IInterstitialAdManager {
    void fetchInterstitialAd(Activity activity, String placeId, InterstitialLoadListener listener);

    void preloadInterstitialAd(Activity activity, String placeId, InterstitialLoadListener listener);

    void showInterstitialAd(Activity activity, IInterstitialAd ad, InterstitialAdListener listener);

    boolean isReady(String placeId);
}
