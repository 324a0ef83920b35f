/*
 * Thin wrapper over Logger.d: the one-argument form uses the Assistant tag, the two-argument form
 * uses the tag given.
 */
package com.special.assistant.util;

import com.special.utils.Logger;

/**
 * The assistant's log, through the app's logger.
 */
public class AssistantLog {
    private static final String TAG = "Assistant";

    public static void debug(String msg) {
        Logger.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
