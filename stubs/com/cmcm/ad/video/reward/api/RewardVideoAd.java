/*
 * Stand-in for the maker's ad SDK reward video: the loaded ad of a position with its source, id and
 * eCPM.
 */
package com.cmcm.ad.video.reward.api;

import com.cmcm.ad.interfaces.AdData;

public class RewardVideoAd {
    private final AdData adData;
    private final int cpmValue;

    public RewardVideoAd(AdData adData, int cpmValue) {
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
