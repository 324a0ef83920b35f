/*
 * Stand-in for the maker's ad SDK position ids used by the popups; the interstitial id comes
 * from AdPosIds.
 */
package com.cmcm.ad;

public class AdPositions {
    public static String getRedPacketPosId() {
        return "red_packet";
    }

    public static String getInterstitialPosId() {
        return AdPosIds.interstitialPosId();
    }
}
