/*
 * Stand-in for the maker's ad SDK hook through which it keeps its counters in the app's prefs.
 */
package com.cmcm.ad.interfaces;

public interface PreferenceProvider {
    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);
}
