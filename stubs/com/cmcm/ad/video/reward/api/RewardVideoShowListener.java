/*
 * Stand-in for the maker's ad SDK reward video show listener; the reward check is logged unless
 * overridden.
 */
package com.cmcm.ad.video.reward.api;

import android.util.Log;

public abstract class RewardVideoShowListener {
    public abstract void onAdShow();

    public abstract void onAdVideoBarClick();

    public abstract void onAdClose();

    public abstract void onVideoComplete();

    public abstract void onAdError(int code, String message);

    public void onRewardVerify(boolean verified, int rewardAmount, String rewardName) {
        Log.d("RewardVideo", "reward verified " + verified + " " + rewardAmount + " " + rewardName);
    }
}
