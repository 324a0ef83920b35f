/*
 * A loaded ad that AdFetcher passes to load listeners and later takes back in show, where it is
 * cast to AbstractInterstitialAd.
 */
package com.cmcm.ad.interstitial.api;

/**
 * A loaded interstitial ad of one place.
 */
public interface IInterstitialAd {
    String getPlaceId();

    String getAdSource();

    int getEcpm();

    boolean isReady();

    byte getSourceType();

    int getNetworkId();

    String getSdkPackage();
}
