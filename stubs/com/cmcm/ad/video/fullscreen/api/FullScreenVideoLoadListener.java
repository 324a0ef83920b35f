/*
 * Stand-in for the maker's ad SDK full-screen video load listener.
 */
package com.cmcm.ad.video.fullscreen.api;

public interface FullScreenVideoLoadListener {
    void onAdError(int code, String message);

    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

    void onFullScreenVideoCached(FullScreenVideoAd ad);
}
