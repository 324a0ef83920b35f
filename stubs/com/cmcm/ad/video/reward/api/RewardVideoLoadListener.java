/*
 * Stand-in for the maker's ad SDK reward video load listener.
 */
package com.cmcm.ad.video.reward.api;

public interface RewardVideoLoadListener {
    void onAdError(int code, String message);

    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onRewardVideoAdCached(RewardVideoAd ad);
}
