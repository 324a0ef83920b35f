/*
 * Stand-in for the maker's ad SDK full-screen video: the loaded ad of a position with its source, id and
 * eCPM.
 */
package com.cmcm.ad.video.fullscreen.api;

import com.cmcm.ad.interfaces.AdData;

public class FullScreenVideoAd {
    private final AdData adData;
    private final int cpmValue;

    public FullScreenVideoAd(AdData adData, int cpmValue) {
        this.adData = adData;
        this.cpmValue = cpmValue;
    }

    public AdData getAdData() {
        return adData;
    }

    public int getAdSource() {
        return 8009;
    }

    public String getAdId() {
        return String.valueOf(adData.getAdId());
    }

    public int getCpmValue() {
        return cpmValue;
    }
}
