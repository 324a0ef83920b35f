/*
 * Stand-in for the maker's ad SDK hook through which it reads the app's cloud config.
 */
package com.cmcm.ad.interfaces;

public interface CloudConfigProvider {
    int getInt(int scene, String category, String name, int defaultValue);

    long getLong(int scene, String category, String name, long defaultValue);

    boolean getBoolean(int scene, String category, String name, boolean defaultValue);

    String getString(int scene, String category, String name, String defaultValue);

    boolean getBoolean(String section, String key, boolean defaultValue);
}
