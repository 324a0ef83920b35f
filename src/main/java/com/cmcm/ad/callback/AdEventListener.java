package com.cmcm.ad.callback;

public interface AdEventListener
{
    /**
     * reportDetail carries the same event for a place id, plus the ad id and technology id.
     */
    void report(String placeId, byte event, int errorCode);

    void reportDetail(String placeId, byte event, int adId, int technologyId, int errorCode);
}
