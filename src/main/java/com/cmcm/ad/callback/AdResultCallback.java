package com.cmcm.ad.callback;

import com.cmcm.ad.format.nativead.api.INativeAd;
import com.cmcm.ad.format.video.api.IVideoAd;
import com.cmcm.ad.waterfall.model.WaterfallAd;

public interface AdResultCallback
{
    /**
     * Each result has one overload per ad kind. The retryTimes overloads also carry the retry
     * count as a byte.
     */
    void notifyResult(String placeId, byte event, int code, WaterfallAd baseAd);

    void notifyResult(String placeId, byte event, int code, INativeAd nativeAd);

    void notifyResult(String placeId, byte event, int code, IVideoAd video);

    void notifyResult(String placeId, byte event, byte retryTimes, int code, WaterfallAd baseAd);

    void notifyResult(String placeId, byte event, byte retryTimes, int code, INativeAd nativeAd);

    void notifyResult(String placeId, byte event, byte retryTimes, int code, IVideoAd video);
}
