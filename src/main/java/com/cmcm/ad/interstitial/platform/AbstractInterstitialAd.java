package com.cmcm.ad.interstitial.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractInterstitialAd implements IInterstitialAd {
    private String placeId;
    private long createTime;
    private String adSource;

    public AbstractInterstitialAd(String placeId, String adSource) {
        this.placeId = placeId;
        this.adSource = adSource;
        // The creation time is taken once, here. Subclasses use it to judge how old the ad is.
        this.createTime = System.currentTimeMillis();
    }

    /**
     * 获取广告id
     */
    @Override
    final public String getPlaceId() {
        // Null or empty is turned into "", so callers never get null back.
        if (TextUtils.isEmpty(placeId)) {
            placeId = "";
        }
        return placeId;
    }

    /**
     * 获取广告源
     */
    @Override
    final public String getAdSource() {
        if (TextUtils.isEmpty(adSource)) {
            adSource = "";
        }
        return adSource;
    }

    public abstract void show(Activity showActivity);

    public abstract void setInteractionListener(InterstitialAdListener listener);

    /**
     * @return 获取广告创建时间戳，毫秒
     */
    protected long getCreateTime() {
        return createTime;
    }

    /**
     * 全屏广告是否已经展示过
     * 防止出现重复展示的问题
     */
    private AtomicBoolean interstitialShown = new AtomicBoolean(false);

    public boolean isShown() {
        return interstitialShown.get();
    }

    /**
     * The flag only ever goes from false to true. Once set, subclasses report the ad as not ready,
     * so each ad object is shown at most once.
     */
    public void markShown() {
        interstitialShown.set(true);
    }

    @Override
    public int getEcpm() {
        // Subclasses that do not override this report an eCPM of 0.
        return 0;
    }
}
