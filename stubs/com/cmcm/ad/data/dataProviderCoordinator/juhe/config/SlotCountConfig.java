/*
 * Stand-in for the maker's ad SDK per-slot ad count range, read from cloud config
 * (section cm_juhe_count, keys <slot>_min and <slot>_max) through the app's CloudConfigProvider.
 */
package com.cmcm.ad.data.dataProviderCoordinator.juhe.config;

import com.cmcm.ad.AdLoader;

public class SlotCountConfig {

    public static boolean hasCountRange(String slotId) {
        return getMinCount(slotId, 0) > 0;
    }

    public static int getMinCount(String slotId) {
        return getMinCount(slotId, 1);
    }

    public static int getMaxCount(String slotId) {
        return AdLoader.getInstance().getCloudConfig().getInt(1, "cm_juhe_count", slotId + "_max", 3);
    }

    private static int getMinCount(String slotId, int defaultValue) {
        return AdLoader.getInstance().getCloudConfig().getInt(1, "cm_juhe_count", slotId + "_min", defaultValue);
    }
}
