/*
 * Static logging facade with four levels (debug, info, warn, error), each sent to the delegate a
 * when one is set.
 */
package com.tencent.a.a.f;

import android.util.Log;

public class b {
    // Optional log delegate; falls back to android.util.Log when not set
    private static a a;

    public static void a(String tag, String log) {
        // Reading the static field once into a local means the null check and the call use the
        // same reference, even if the field changes in between.
        a delegate = a;
        if (null == delegate) {
            Log.d(tag, log);
        } else {
            delegate.a(tag, log);
        }
    }

    public static void b(String tag, String log) {
        a delegate = a;
        if (null == delegate) {
            Log.i(tag, log);
        } else {
            delegate.b(tag, log);
        }
    }

    public static void c(String tag, String log) {
        a delegate = a;
        if (null == delegate) {
            Log.w(tag, log);
        } else {
            delegate.c(tag, log);
        }
    }

    public static void d(String tag, String log) {
        a delegate = a;
        if (null == delegate) {
            Log.e(tag, log);
        } else {
            delegate.d(tag, log);
        }
    }
}
