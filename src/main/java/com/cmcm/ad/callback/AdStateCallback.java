package com.cmcm.ad.callback;

import com.cmcm.ad.format.nativead.api.INativeAd;
import com.cmcm.ad.format.video.api.IVideoAd;
import com.cmcm.ad.waterfall.model.WaterfallAd;

/**
 * 广告状态回调
 */
public interface AdStateCallback {

    /**
     * Errors are split by ad kind, in the same way as AdResultCallback.
     */
    void notifyError(String placeId, byte event, int code, WaterfallAd baseAd);

    void notifyError(String placeId, byte event, int code, INativeAd nativeAd);

    void notifyError(String placeId, byte event, int code, IVideoAd videoAd);

    /**
     * This overload passes an entry link string instead of a numeric code.
     */
    void notifyError(String placeId, byte event, String entryLink, IVideoAd videoAd);

    void notifyClose(String placeId, byte event, int code, IVideoAd video);
}
