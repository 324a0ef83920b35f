/*
 * Stand-in for the maker's ad SDK video ad type (used only as a parameter type).
 */
package com.cmcm.ad.format.video.api;

public interface IVideoAd {
}
