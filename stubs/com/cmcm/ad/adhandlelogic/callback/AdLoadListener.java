/*
 * Stand-in for the maker's ad SDK native load listener.
 */
package com.cmcm.ad.adhandlelogic.callback;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError;

import java.util.List;

public interface AdLoadListener {
    void onAdFailed(AdError error);

    void onAdLoaded(List<AdData> ads);
}
