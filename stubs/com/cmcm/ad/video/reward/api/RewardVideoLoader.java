/*
 * Stand-in for the maker's ad SDK reward video loader: one cached ad per position. A load answers
 * on the main thread at once (AdLoader asks the app about the slot); a show plays the ad: show,
 * then reward verified, video complete and close.
 */
package com.cmcm.ad.video.reward.api;

import android.app.Activity;

import com.cmcm.ad.AdLoader;
import com.cmcm.ad.interfaces.AdData;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoLoader {
    private final AdLoader adLoader;
    private final Map<String, RewardVideoAd> cache = new HashMap<>();

    public RewardVideoLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public void preload(Activity activity, final String posId, int count, final RewardVideoLoadListener listener) {
        adLoader.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoAd ad = isAdReady(posId, true) ? cache.get(posId) : request(posId, listener);
                if (ad != null) {
                    cache.put(posId, ad);
                    if (listener != null) {
                        listener.onRewardVideoAdCached(ad);
                    }
                }
            }
        });
    }

    public boolean isAdReady(String posId, boolean checkValid) {
        RewardVideoAd ad = cache.get(posId);
        return ad != null && (!checkValid || adLoader.isValid(ad.getAdData()));
    }

    public void load(Activity activity, final String posId, int count, final RewardVideoLoadListener listener) {
        adLoader.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoAd ad = isAdReady(posId, true) ? cache.remove(posId) : request(posId, listener);
                if (ad != null) {
                    listener.onRewardVideoAdLoad(ad);
                }
            }
        });
    }

    public void show(Activity activity, final RewardVideoAd ad, final RewardVideoShowListener listener) {
        listener.onAdShow();
        adLoader.countShow(ad.getAdData().getPosId());
        adLoader.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(true, 1, "reward");
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    private RewardVideoAd request(String posId, RewardVideoLoadListener listener) {
        AdData data = adLoader.requestSlot(posId);
        if (data == null) {
            if (listener != null) {
                listener.onAdError(AdLoader.ERROR_NO_AD, "no ad for " + posId);
            }
            return null;
        }
        return new RewardVideoAd(data, adLoader.getEcpm());
    }
}
