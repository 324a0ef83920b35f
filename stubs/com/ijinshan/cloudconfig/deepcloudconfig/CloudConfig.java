/*
 * Stand-in for the maker's cloud-config client. At start it reads the registered
 * ICloudConfigProvider's description of the device as the request a fetch would send, and logs it.
 * Each read answers from that provider's store, under storeKey(scene, section, key), else the
 * caller's default. Nothing is fetched from a server.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.util.Log;

import com.ijinshan.cloudconfig.provider.ICloudConfigProvider;

public final class CloudConfig {
    private static volatile ICloudConfigProvider provider;

    public static void init(ICloudConfigProvider configProvider) {
        provider = configProvider;
        Log.i("CloudConfig", "fetch request: deviceId=" + configProvider.getDeviceId()
                + " package=" + configProvider.getPackageName() + " channel=" + configProvider.getChannel()
                + " adId=" + configProvider.getAdId() + " product=" + configProvider.getProductId()
                + " version=" + configProvider.getAppVersion() + " extra=" + configProvider.getExtraInfo()
                + " debug=" + configProvider.isDebug());
    }

    public static String storeKey(int scene, String section, String key) {
        return "cloud_" + scene + "_" + section + "_" + key;
    }

    private static String read(int scene, String section, String key) {
        ICloudConfigProvider p = provider;
        return p == null ? null : p.getString(storeKey(scene, section, key), null);
    }

    public static int getInt(int scene, String section, String key, int def) {
        String value = read(scene, section, key);
        try {
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLong(int scene, String section, String key, long def) {
        String value = read(scene, section, key);
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(int scene, String section, String key, boolean def) {
        String value = read(scene, section, key);
        return value == null ? def : "true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim());
    }

    public static String getString(int scene, String section, String key, String def) {
        String value = read(scene, section, key);
        return value == null ? def : value;
    }
}
