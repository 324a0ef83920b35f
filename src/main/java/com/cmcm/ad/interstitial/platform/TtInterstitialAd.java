package com.cmcm.ad.interstitial.platform;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.special.utils.Logger;

public class TtInterstitialAd extends AbstractInterstitialAd {

    private TTInterstitialAd ttAd;

    private Activity activity;

    public TtInterstitialAd(String placeId, String adSource, TTInterstitialAd ttAd) {
        super(placeId, adSource);
        this.ttAd = ttAd;
    }

    @Override
    public void setInteractionListener(final InterstitialAdListener listener) {
        Logger.log("TT setInteractionListener");
        if (null != ttAd) {
            ttAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                @Override
                public void onInterstitialShowFail(AdError adError) {
                    Logger.log("MT 穿山甲聚合 插屏展示失败 code：" + adError.code + " message:" + adError.message);
                    listener.onAdError(adError.code, adError.message);
                }

                @Override
                public void onInterstitialShow() {
                    Logger.log("MT 穿山甲聚合 插屏已展示成功");
                    listener.onAdShow();
                }


                @Override
                public void onAdLeftApplication() {
                    listener.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                }

                @Override
                public void onInterstitialAdClick() {
                    Logger.log("MT 穿山甲聚合 插屏点击");
                    listener.onAdClick();
                }

                @Override
                public void onInterstitialClosed() {
                    Logger.log("MT 穿山甲聚合 插屏关闭");
                    listener.onAdClose();
                }
            });
        }
    }

    @Override
    public void show(Activity showActivity) {
        this.activity = showActivity;
        Logger.log("MT 穿山甲聚合 展示插屏");
        // The ad is marked shown before the SDK call, so isReady turns false even if the show then
        // fails.
        markShown();

        if (null != ttAd) {
            ttAd.showAd(showActivity);
        }
    }

    @Override
    public boolean isReady() {
        // An ad that has been shown is never ready again. Otherwise readiness is left to the SDK
        // ad.
        if (isShown()) {
            return false;
        }

        return ttAd.isReady();
    }

    @Override
    public byte getSourceType() {
        return 6;
    }

    @Override
    public int getNetworkId() {
        return 8009;
    }

    @Override
    public String getSdkPackage() {
        return "com.tt.ms.ad";
    }

    @Override
    public int getEcpm() {
        int ecpm = 0;
        if (null != ttAd) {
            String strEcpm = ttAd.getPreEcpm();
            try {
                float fEcpm = Float.parseFloat(strEcpm);
                if (fEcpm >= 0) {
                    // The string is divided by 100 and truncated. For example, "1234.5" gives 12.
                    // Negative values and strings that do not parse give 0.
                    ecpm = (int) (fEcpm / 100);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ecpm;
    }
}
