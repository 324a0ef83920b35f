package com.special.answer.reward.ad;

/**
 * Result of a reward ad. RewardPopAdManager calls the first three; the reward dialogs call the
 * red-packet three (onAdShow, onAdClose, onAdError) on the listener they were given.
 */
public interface AdRewardListener {

    /**
     * No ad could be loaded or shown.
     */
    default void onAdUnavailable() {
    }

    /**
     * The ad is on screen (called when it shows).
     */
    default void onAdDismissed() {
    }

    /**
     * The ad is over; success tells whether the reward was earned.
     */
    default void onRewardResult(boolean success) {
    }

    /**
     * Red-packet form: the ad is on screen.
     */
    default void onAdShow() {
    }

    /**
     * Red-packet form: the ad is over.
     */
    default void onAdClose(boolean hasAdError) {
    }

    /**
     * Red-packet form: no ad could be played.
     */
    default void onAdError() {
    }
}
