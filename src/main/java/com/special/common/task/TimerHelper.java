package com.special.common.task;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands the resident service's 5-minute tick to its listeners.
 */
public class TimerHelper {
    private static final Set<Runnable> LISTENERS = new LinkedHashSet<>();

    public static synchronized void addTickListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public static void onTick() {
        Runnable[] listeners;
        synchronized (TimerHelper.class) {
            listeners = LISTENERS.toArray(new Runnable[0]);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
