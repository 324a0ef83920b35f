/*
 * Stand-in for the cloud-config client's second reader name; the same reader as CloudConfig.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

public final class CloudConfigReader {
    public static int getIntValue(int scene, String section, String key, int def) {
        return CloudConfig.getInt(scene, section, key, def);
    }

    public static String getStringValue(int scene, String section, String key, String def) {
        return CloudConfig.getString(scene, section, key, def);
    }

    public static boolean getBooleanValue(int scene, String section, String key, boolean def) {
        return CloudConfig.getBoolean(scene, section, key, def);
    }
}
