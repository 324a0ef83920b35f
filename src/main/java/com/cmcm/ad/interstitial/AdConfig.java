package com.cmcm.ad.interstitial;

/**
 * Interstitial settings.
 */
public class AdConfig {
    /**
     * How long a loaded express ad may be shown, in ms.
     */
    public static final long EXPRESS_AD_VALID_TIME = 30 * 60 * 1000L;
}
