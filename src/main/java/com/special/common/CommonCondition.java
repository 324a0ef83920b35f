/*
 * Both switches read the cm_common_condition section and pass true as the fallback value, so the
 * features stay on when no value is configured.
 */
package com.special.common;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

/**
 * Feature switches from the cloud config: the full three-tab app, and the OEM popups.
 */
public class CommonCondition {
    public static boolean isFullFeatureEnabled() {
        return CloudConfig.getBoolean(1, "cm_common_condition", "full_feature", true);
    }

    public static boolean isOemEnabled() {
        return CloudConfig.getBoolean(1, "cm_common_condition", "oem_switch", true);
    }
}
