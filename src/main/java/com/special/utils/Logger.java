/*
 * Thin static wrappers over android.util.Log: log and info use the fixed tag answer, while d, i
 * and e take a tag.
 */
package com.special.utils;

import android.util.Log;

/**
 * The app's logger; the assistant and ad log helpers hand on to it.
 */
public class Logger {
    private static final String DEFAULT_TAG = "answer";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, because Log throws on a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
