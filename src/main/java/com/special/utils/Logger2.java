package com.special.utils;

/**
 * Second name of the app's logger, kept by its callers; every call hands on to Logger.
 */
public class Logger2 {
    private static final String DEFAULT_TAG = "answer";

    public static void d(String msg) {
        Logger.d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void info(String msg) {
        Logger.i(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
