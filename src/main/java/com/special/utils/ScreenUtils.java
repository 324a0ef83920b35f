/*
 * Reads the display height and the status and navigation bar heights in pixels. The bar heights
 * come from the platform's own dimension resources, looked up by name.
 */
package com.special.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen metrics: screen height and the system bars' heights in pixels.
 */
public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform has no dimen of that name, so the result falls
        // back to 0 pixels rather than failing on an invalid id.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
