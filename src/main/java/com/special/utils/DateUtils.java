/*
 * Date helpers built on java.util.Calendar in the device's default time zone.
 */
package com.special.utils;

import java.util.Calendar;

public class DateUtils {
    /**
     * True when the wall-clock time lies within today, in the device's time zone. Today is taken
     * from System.currentTimeMillis(), the clock the callers store times with.
     */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Compares calendar fields, not 24-hour spans, so 23:59 and 00:01 the next day count as
        // different days.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
