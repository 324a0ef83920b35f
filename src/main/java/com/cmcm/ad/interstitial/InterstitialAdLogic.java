package com.cmcm.ad.interstitial;

import android.app.Activity;

import com.cmcm.ad.common.utils.AdPreloadUtils;
import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.IInterstitialLogic;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialLoadListener;
import com.cmcm.ad.interstitial.loader.AdFetcher;
import com.special.utils.Logger;

/**
 * 插屏广告业务逻辑处理类
 */
public class InterstitialAdLogic implements IInterstitialLogic {

    /**
     * There is one fetcher per place id. Fetch, preload and show all go through it, so its
     * fetching and preloading flags decide whether a new preload may start.
     */
    private AdFetcher fetcher;
    private String placeId;

    public InterstitialAdLogic(String placeId) {
        this.placeId = placeId;
        fetcher = new AdFetcher(placeId);
    }

    @Override
    public void fetchAd(Activity activity, InterstitialLoadListener listener) {
        fetchAdInternal(activity, false, listener);
    }

    @Override
    public void preloadAd(Activity activity, InterstitialLoadListener listener) {
        if (fetcher.isFetching()) {
            Logger.log(placeId + ":InterstitialAdLogic [preloadInterstitialAd] already in fetch ad");
            if (null != listener) {
                listener.onLoadError(10003, "already in fetch ad");
            }
        } else if (fetcher.isPreloading()) {
            Logger.log(placeId + ":InterstitialAdLogic [preloadInterstitialAd] already in preload interstitial ad");
            if (null != listener) {
                listener.onLoadError(10004, "already in preload interstitial ad");
            }
        } else {
            fetchAdInternal(activity, true, listener);
        }
    }

    @Override
    public void showAd(final Activity activity, IInterstitialAd ad, final InterstitialAdListener listener) {
        // The caller's listener is wrapped so that a null listener is tolerated, and so that
        // closing the ad can start the next preload.
        fetcher.show(activity, ad, new InterstitialAdListener() {
            @Override
            public void onAdError(int code, String errorMsg) {
                if (null != listener) {
                    listener.onAdError(code, errorMsg);
                }
            }

            @Override
            public void onAdShow() {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (null != listener) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (null != listener) {
                    listener.onAdClose();
                }
                // 满足预加载条件时加载下一条广告
                if (AdPreloadUtils.canPreload(activity)) {
                    // A preload started after a close has no listener, so its errors only reach
                    // the log.
                    preloadAd(activity, null);
                }
            }

            @Override
            public void onAdOpened() {
                if (null != listener) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (null != listener) {
                    listener.onAdLeftApplication();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return fetcher.isAdReady();
    }

    /**
     * Both fetch and preload end up here. The flag tells the fetcher which kind of load this is.
     * Every load error is logged before it is forwarded.
     */
    private void fetchAdInternal(Activity activity, boolean preload,
                                 final InterstitialLoadListener listener) {
        fetcher.fetch(activity, preload, new InterstitialLoadListener() {
            @Override
            public void onLoadError(int code, String errorMsg) {
                Logger.log(placeId + ":onError code:" + code + "  message:" + errorMsg);
                if (null != listener) {
                    listener.onLoadError(code, errorMsg);
                }
            }

            @Override
            public void onAdLoaded(IInterstitialAd ad) {
                if (null != listener) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
