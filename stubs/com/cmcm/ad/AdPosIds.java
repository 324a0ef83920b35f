/*
 * Stand-in for the maker's ad SDK position ids of the reward, full-screen and interstitial places.
 */
package com.cmcm.ad;

public class AdPosIds {
    public static String rewardPosIdA() {
        return "reward_a";
    }

    public static String rewardPosIdB() {
        return "reward_b";
    }

    public static String fullScreenPosIdA() {
        return "fullscreen_a";
    }

    public static String fullScreenPosIdB() {
        return "fullscreen_b";
    }

    public static String interstitialPosId() {
        return "interstitial_a";
    }

    public static String interstitialPosIdB() {
        return "interstitial_b";
    }
}
