/*
 * Stand-in for the ad SDK's second log helper; hands on to the app's logger.
 */
package com.cmcm.ad.common.util.log;

import com.special.utils.Logger;

public class AdLogger {
    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
