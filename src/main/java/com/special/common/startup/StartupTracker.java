package com.special.common.startup;

import com.special.common.state.AppState;

/**
 * Counts the resident service's starts and keeps the last start time (wall clock).
 */
public class StartupTracker {
    public static void track() {
        AppState state = AppState.getInstance();
        state.putInt("key_service_start_count", state.getInt("key_service_start_count", 0) + 1);
        state.putLong("key_service_start_time", System.currentTimeMillis());
    }
}
