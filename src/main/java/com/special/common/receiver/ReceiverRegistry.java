package com.special.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers each receiver once on the application context and unregisters only what it
 * registered, so neither call throws for a repeat.
 */
public class ReceiverRegistry {
    private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();
    private final Map<BroadcastReceiver, Context> registered = new HashMap<>();
    private Context context;

    public static ReceiverRegistry getInstance(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (registered.get(receiver) == context) {
            return;
        }
        context.registerReceiver(receiver, filter);
        registered.put(receiver, context);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        Context owner = registered.remove(receiver);
        if (owner != null) {
            owner.unregisterReceiver(receiver);
        }
    }
}
