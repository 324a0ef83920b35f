/*
 * Static holder: a fixed channel string plus two volatile flags, written by the screen receiver
 * and read from any thread.
 */
package com.special.common.device;

/**
 * The install channel, and the screen and lock state that AppStateMonitor keeps.
 */
public class ChannelInfo {
    private static final String CHANNEL = "official";
    /**
     * Screen on and unlocked are assumed until the first update.
     */
    private static volatile boolean screenOn = true;
    private static volatile boolean locked = false;

    public static String getChannel() {
        return CHANNEL;
    }

    public static boolean isScreenOn() {
        return screenOn;
    }

    public static void setScreenOn(boolean on) {
        screenOn = on;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean isLocked) {
        locked = isLocked;
    }
}
