/*
 * Stand-in for the maker's ad SDK preload rule: preload only for a live activity on a network.
 */
package com.cmcm.ad.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdPreloadUtils {

    public static boolean canPreload(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
