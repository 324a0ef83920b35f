package com.cmcm.ad.interstitial.platform;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.ad.interstitial.AdConfig;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.special.utils.Logger;

/**
 * This class does not override getEcpm, so it always reports 0.
 */
public class TtExpressAd extends AbstractInterstitialAd {

    private TTNativeExpressAd ttAd;

    private Activity activity;

    public TtExpressAd(String placeId, String adSource, TTNativeExpressAd ttAd) {
        super(placeId, adSource);
        this.ttAd = ttAd;
    }

    @Override
    public void setInteractionListener(final InterstitialAdListener listener) {
        Logger.log("TT setInteractionListener");
        if (null != ttAd) {
            ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (null != listener) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdDismiss() {
                    if (null != listener) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (null != listener) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (null != listener) {
                        listener.onAdError(code, msg);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // 如果已被展示
                    Logger.log("TT onRenderSuccess  showActivity:" + activity + "  isInterstitialAdShowed():"+isShown());
                    // Only a render started by show() leads to display. A render success before
                    // show, or with no activity, does nothing.
                    if (isShown() && null != activity) {
                        ttAd.showInteractionExpressAd(activity);
                    }
                }
            });
        }
    }

    @Override
    public void show(Activity showActivity) {
        this.activity = showActivity;
        Logger.log("TT showInterstitialAd");
        markShown();

        if (null != ttAd) {
            ttAd.render();
        }
    }

    @Override
    public boolean isReady() {
        if (isShown()) {
            return false;
        }
        // 创建后在有效时长内视为可用
        return (System.currentTimeMillis() - getCreateTime() < AdConfig.EXPRESS_AD_VALID_TIME);
    }

    @Override
    public byte getSourceType() {
        return 3;
    }

    @Override
    public int getNetworkId() {
        return 8009;
    }

    @Override
    public String getSdkPackage() {
        return "com.tt.ad";
    }
}
