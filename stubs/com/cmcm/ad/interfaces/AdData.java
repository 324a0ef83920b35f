/*
 * Stand-in for the maker's ad SDK native ad: its place, id, title, mode and report id.
 */
package com.cmcm.ad.interfaces;

public class AdData implements AdItem {
    private final String posId;
    private final int adId;
    private final String title;
    private final int adMode;
    private final String reportId;
    private final long loadTime = System.currentTimeMillis();
    private int trackingCode;

    public AdData(String posId, int adId, String title, int adMode, String reportId) {
        this.posId = posId;
        this.adId = adId;
        this.title = title;
        this.adMode = adMode;
        this.reportId = reportId;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getAdMode() {
        return adMode;
    }

    public String getReportId() {
        return reportId;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(int trackingCode) {
        this.trackingCode = trackingCode;
    }
}
