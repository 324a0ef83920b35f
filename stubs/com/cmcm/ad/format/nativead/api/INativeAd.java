/*
 * Stand-in for the maker's ad SDK native ad type (used only as a parameter type).
 */
package com.cmcm.ad.format.nativead.api;

public interface INativeAd {
}
