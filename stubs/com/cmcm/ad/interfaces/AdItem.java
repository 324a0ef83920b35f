/*
 * Stand-in for the maker's ad SDK ad item, as the app's allowed check sees it.
 */
package com.cmcm.ad.interfaces;

public interface AdItem {
    int getAdMode();
}
