/*
 * Stand-in for GroMore's (com.bytedance.msdk) interstitial ad. A load answers on the main thread at
 * once (no fill for the ad unit ids in FAILING_AD_UNIT_IDS); a show reports the show, then the close.
 * The bidding price comes from PRE_ECPM (default "0").
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TTInterstitialAd {
    public static final Set<String> FAILING_AD_UNIT_IDS = new HashSet<>();
    public static final Map<String, String> PRE_ECPM = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private TTInterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final TTInterstitialAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (FAILING_AD_UNIT_IDS.contains(adUnitId)) {
                    callback.onInterstitialLoadFail(new AdError(20001, "no fill"));
                } else {
                    loaded = true;
                    callback.onInterstitialLoad();
                }
            }
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public String getPreEcpm() {
        String ecpm = PRE_ECPM.get(adUnitId);
        return ecpm == null ? "0" : ecpm;
    }

    /**
     * Shows nothing and ignores the activity: onInterstitialShow is called at once and
     * onInterstitialClosed on the next main-loop turn, whereas GroMore displays the ad and reports
     * the close when the user shuts it.
     */
    public void showAd(Activity activity) {
        if (!isReady()) {
            listener.onInterstitialShowFail(new AdError(20002, "ad not ready"));
            return;
        }
        shown = true;
        listener.onInterstitialShow();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialClosed();
            }
        });
    }
}
