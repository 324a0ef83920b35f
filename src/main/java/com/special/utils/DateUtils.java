package com.special.utils;

public class DateUtils {
    /**
     * True when the wall-clock time lies within today, in the device's time zone.
     */
    public static boolean isToday(long time) {
        return android.text.format.DateUtils.isToday(time);
    }
}
