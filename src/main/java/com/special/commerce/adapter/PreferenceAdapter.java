/*
 * Implements PreferenceProvider by forwarding int reads and writes and long writes to the AppState
 * singleton, which is fetched anew on each call.
 */
package com.special.commerce.adapter;

import com.cmcm.ad.interfaces.PreferenceProvider;
import com.special.common.state.AppState;

public class PreferenceAdapter implements PreferenceProvider {
    @Override
    public void putInt(String key, int value) {
        AppState.getInstance().putInt(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return AppState.getInstance().getInt(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        AppState.getInstance().putLong(key, value);
    }
}
