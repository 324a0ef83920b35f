/*
 * Stand-in for the maker's ad SDK hook through which the app gives slot config, the allowed check
 * and the report id.
 */
package com.cmcm.ad.interfaces;

public interface AdSlotConfigProvider {
    String getSlotConfig(String slotId);

    boolean isAdAllowed(AdItem ad);

    String getReportId(String slotId);
}
