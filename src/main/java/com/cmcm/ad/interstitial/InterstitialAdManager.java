package com.cmcm.ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.IInterstitialAdManager;
import com.cmcm.ad.interstitial.api.IInterstitialLogic;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialLoadListener;
import com.special.utils.Logger;

import java.util.HashMap;

/**
 * This is a process-wide singleton. Each place id keeps one logic object, and nothing ever removes
 * entries from the map.
 */
public class InterstitialAdManager implements IInterstitialAdManager {

    private static volatile InterstitialAdManager instance;

    private HashMap<String, IInterstitialLogic> logicMap = new HashMap<>();

    private InterstitialAdManager() {
    }

    /**
     * The volatile field plus the second null check inside the lock make sure only one instance is
     * built. Other threads never see a partly built instance.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取插屏广告
     */
    @Override
    public void fetchInterstitialAd(Activity activity, String placeId, InterstitialLoadListener listener) {
        // A null listener throws here. Preload and show accept null instead.
        if (listener == null) {
            Logger.log(placeId + ":RewardVideoAdManager [fetchInterstitialAd] listener is null ");
            throw new RuntimeException(placeId + "RewardVideoAdManager [fetchInterstitialAd] listener is null");
        }
        // An empty place id is reported as 10000, the same code used by preload and show.
        if (TextUtils.isEmpty(placeId)) {
            listener.onLoadError(10000, "place id is empty");
            Logger.log(placeId + ":RewardVideoAdManager [fetchInterstitialAd] placeId is empty ");
            return;
        }
        // 获取广告
        getOrCreateLogic(placeId).fetchAd(activity, listener);
    }

    /**
     * 预加载插屏广告
     */
    @Override
    public void preloadInterstitialAd(Activity activity, String placeId, InterstitialLoadListener listener) {
        if (TextUtils.isEmpty(placeId)) {
            if (null != listener) {
                listener.onLoadError(10000, "place id is empty");
            }
            Logger.log(placeId + ":InterstitialAdManager [preloadInterstitialAd] placeId is empty");
            return;
        }
        // 预加载广告
        getOrCreateLogic(placeId).preloadAd(activity, listener);
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showInterstitialAd(Activity activity, IInterstitialAd ad, InterstitialAdListener listener) {
        // A null ad is reported as 10001 and never reaches a logic object.
        if (ad == null) {
            Logger.log("RewardVideoAdManager [showInterstitialAd] IRewardVideoAd is null ");
            if (null != listener) {
                listener.onAdError(10001, "IInterstitialAd is null");
            }
            return;
        }

        String placeId = ad.getPlaceId();
        if (TextUtils.isEmpty(placeId)) {
            Logger.log(placeId + ":RewardVideoAdManager [showInterstitialAd] placeId is empty ");
            if (null != listener) {
                listener.onAdError(10000, "place id is empty");
            }
            return;
        }

        // 展示广告
        getOrCreateLogic(placeId).showAd(activity, ad, listener);
    }

    @Override
    public boolean isReady(String placeId) {
        // An empty place id answers false without creating a logic. Any other id creates one as a
        // side effect.
        if (TextUtils.isEmpty(placeId)) {
            return false;
        }
        return getOrCreateLogic(placeId).isReady();
    }

    /**
     * The HashMap is not thread-safe. All access to it goes through this synchronized method.
     */
    private synchronized IInterstitialLogic getOrCreateLogic(String placeId) {
        IInterstitialLogic logic = logicMap.get(placeId);
        if (logic == null) {
            logic = new InterstitialAdLogic(placeId);
            logicMap.put(placeId, logic);
        }
        return logic;
    }
}
