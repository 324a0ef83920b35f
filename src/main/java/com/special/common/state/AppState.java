package com.special.common.state;

import android.os.SystemClock;

import com.special.common.prefs.BasePrefs;

/**
 * App-wide state: install time, foreground flags, battery, and the key/value store that the cloud
 * config and the ad SDK keep in the app's one prefs file.
 */
public class AppState extends BasePrefs {
    private static final String KEY_INSTALL_TIME = "key_app_install_time";
    private static final String KEY_BATTERY_LEVEL = "key_battery_level";
    private static final String KEY_BATTERY_VOLTAGE = "key_battery_voltage";
    private static final AppState INSTANCE = new AppState();

    private volatile boolean uiForeground;
    private volatile boolean workForeground;

    public static AppState getInstance() {
        return INSTANCE;
    }

    /**
     * Written once, at the first start, in SystemClock.elapsedRealtime() units as its readers compare.
     */
    public void initInstallTime() {
        if (getLong(KEY_INSTALL_TIME, 0L) == 0L) {
            putLong(KEY_INSTALL_TIME, SystemClock.elapsedRealtime());
        }
    }

    public long getInstallTime() {
        return getLong(KEY_INSTALL_TIME, 0L);
    }

    public boolean isUiForeground() {
        return uiForeground;
    }

    public void setUiForeground(boolean uiForeground) {
        this.uiForeground = uiForeground;
    }

    public boolean isWorkForeground() {
        return workForeground;
    }

    public void setWorkForeground(boolean workForeground) {
        this.workForeground = workForeground;
    }

    public int getBatteryLevel() {
        return getInt(KEY_BATTERY_LEVEL, 0);
    }

    public void setBatteryLevel(int level) {
        putInt(KEY_BATTERY_LEVEL, level);
    }

    public int getBatteryVoltage() {
        return getInt(KEY_BATTERY_VOLTAGE, 0);
    }

    public void setBatteryVoltage(int voltage) {
        putInt(KEY_BATTERY_VOLTAGE, voltage);
    }
}
