/*
 * Stand-in for the maker's cloud-config client: the provider the app registers at start, which
 * describes the device and stores the config values.
 */
package com.ijinshan.cloudconfig.provider;

public interface ICloudConfigProvider {
    String getDeviceId();

    String getPackageName();

    String getExtraInfo();

    String getChannel();

    String getAdId();

    String getProductId();

    String getAppVersion();

    boolean isDebug();

    void putString(String key, String value);

    String getString(String key, String defValue);

    void putLong(String key, Long value);

    long getLong(String key, long defValue);
}
