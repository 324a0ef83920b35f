/*
 * A singleton that opens the answer_prefs file on every call, from the application context, in
 * MODE_MULTI_PROCESS, which asks the platform to reload the file after another process changes it.
 */
package com.special.common.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * Holds the app's one SharedPreferences file; every prefs class and AppState read and write it.
 */
public class SharedPrefsManager {
    public static final String PREFS_NAME = "answer_prefs";
    private static final SharedPrefsManager INSTANCE = new SharedPrefsManager();

    public static SharedPrefsManager getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        // Obtained on every call rather than cached, so the current application context is used
        // each time.
        return BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }
}
