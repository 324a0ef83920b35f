/*
 * Returns the app's own versionName; the checked exception comes from getPackageInfo and is left
 * for callers to handle.
 */
package com.special.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
