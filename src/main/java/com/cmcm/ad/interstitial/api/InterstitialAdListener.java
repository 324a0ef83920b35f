/*
 * Callbacks for one show; AdFetcher calls onAdError with 10002 itself when the ad is not ready.
 */
package com.cmcm.ad.interstitial.api;

/**
 * Events of a shown interstitial.
 */
public interface InterstitialAdListener {
    void onAdError(int code, String errorMsg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdOpened();

    void onAdLeftApplication();
}
