/*
 * AdFetcher answers each listener it takes with one of these, synchronously from fetch when an ad
 * is cached.
 */
package com.cmcm.ad.interstitial.api;

/**
 * Result of an interstitial load.
 */
public interface InterstitialLoadListener {
    void onLoadError(int code, String errorMsg);

    void onAdLoaded(IInterstitialAd ad);
}
