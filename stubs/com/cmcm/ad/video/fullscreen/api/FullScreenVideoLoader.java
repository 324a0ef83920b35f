/*
 * Stand-in for the maker's ad SDK full-screen video loader: one cached ad per position. A load answers
 * on the main thread at once (AdLoader asks the app about the slot); a show plays the ad: show,
 * then video complete and close.
 */
package com.cmcm.ad.video.fullscreen.api;

import android.app.Activity;

import com.cmcm.ad.AdLoader;
import com.cmcm.ad.interfaces.AdData;

import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoLoader {
    private final AdLoader adLoader;
    private final Map<String, FullScreenVideoAd> cache = new HashMap<>();

    public FullScreenVideoLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public void preload(Activity activity, final String posId, int count, final FullScreenVideoLoadListener listener) {
        adLoader.post(new Runnable() {
            @Override
            public void run() {
                FullScreenVideoAd ad = isAdReady(posId, true) ? cache.get(posId) : request(posId, listener);
                if (ad != null) {
                    cache.put(posId, ad);
                    if (listener != null) {
                        listener.onFullScreenVideoCached(ad);
                    }
                }
            }
        });
    }

    public boolean isAdReady(String posId, boolean checkValid) {
        FullScreenVideoAd ad = cache.get(posId);
        return ad != null && (!checkValid || adLoader.isValid(ad.getAdData()));
    }

    public void load(Activity activity, final String posId, int count, final FullScreenVideoLoadListener listener) {
        adLoader.post(new Runnable() {
            @Override
            public void run() {
                FullScreenVideoAd ad = isAdReady(posId, true) ? cache.remove(posId) : request(posId, listener);
                if (ad != null) {
                    listener.onFullScreenVideoAdLoad(ad);
                }
            }
        });
    }

    public void show(Activity activity, final FullScreenVideoAd ad, final FullScreenVideoShowListener listener) {
        listener.onAdShow();
        adLoader.countShow(ad.getAdData().getPosId());
        adLoader.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    private FullScreenVideoAd request(String posId, FullScreenVideoLoadListener listener) {
        AdData data = adLoader.requestSlot(posId);
        if (data == null) {
            if (listener != null) {
                listener.onAdError(AdLoader.ERROR_NO_AD, "no ad for " + posId);
            }
            return null;
        }
        return new FullScreenVideoAd(data, adLoader.getEcpm());
    }
}
