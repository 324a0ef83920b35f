/*
 * Stand-in for the ad SDK's log helper; hands on to the app's logger.
 */
package com.cmcm.ad.common.utils.log;

import com.special.utils.Logger;

public class AdLog {
    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
