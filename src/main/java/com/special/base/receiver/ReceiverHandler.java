/*
 * Starts one named HandlerThread on first use and returns the same Handler on every later call.
 */
package com.special.base.receiver;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread on which receivers finish their work.
 */
public class ReceiverHandler {
    private static Handler handler;

    /**
     * Synchronized so two concurrent first calls cannot start two threads.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ReceiverHandler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
