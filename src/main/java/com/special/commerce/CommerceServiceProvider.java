/*
 * Resolves the current activity through RewardPopupLauncher, loads an interstitial for the
 * commerce position and shows it on that same activity once it has loaded. Every failure path (no
 * activity, a load error or a show error) reports false, and only the close reports true.
 */
package com.special.commerce;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcm.ad.AdPosIds;
import com.cmcm.ad.interstitial.InterstitialAdManager;
import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialLoadListener;
import com.special.answer.popup.RewardPopupLauncher;
import com.special.connector.commerce.CommerceCallback;
import com.special.connector.commerce.ICommerceProvider;

/**
 * Commerce service: shows the commerce interstitial on the current activity.
 */
@Route(path = "/commerce/service")
public class CommerceServiceProvider implements ICommerceProvider {

    /**
     * No setup; everything is fetched per request.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * The callback gets true when the interstitial closes, false when none could be loaded or
     * shown. The other arguments are not used.
     */
    @Override
    public void requestCommerce(int scene, boolean flag, int extra, int count, final CommerceCallback callback) {
        final Activity activity = RewardPopupLauncher.getCurrentActivity();
        // With no tracked activity the request fails at once, before any ad call.
        if (activity == null) {
            callback.onResult(false);
            return;
        }
        // The position RewardPopAdManager preloads and reports.
        final String placeId = AdPosIds.interstitialPosId();
        // Load and show are two asynchronous steps; the activity captured before loading is also
        // the one the ad is shown on.
        InterstitialAdManager.getInstance().fetchInterstitialAd(activity, placeId, new InterstitialLoadListener() {
            @Override
            public void onLoadError(int code, String errorMsg) {
                callback.onResult(false);
            }

            @Override
            public void onAdLoaded(IInterstitialAd ad) {
                InterstitialAdManager.getInstance().showInterstitialAd(activity, ad, new InterstitialAdListener() {
                    @Override
                    public void onAdError(int code, String errorMsg) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // True means the ad reached its close, not that it was clicked.
                        callback.onResult(true);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            }
        });
    }
}
