/*
 * Stand-in for the maker's ad SDK full-screen video show listener.
 */
package com.cmcm.ad.video.fullscreen.api;

public interface FullScreenVideoShowListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdError(int code, String message);
}
