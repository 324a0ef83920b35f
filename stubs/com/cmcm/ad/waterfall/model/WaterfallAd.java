/*
 * Stand-in for the maker's ad SDK waterfall ad type (used only as a parameter type).
 */
package com.cmcm.ad.waterfall.model;

public interface WaterfallAd {
}
