/*
 * Tells whether Build.BRAND contains one of the listed brands, compared in lower case.
 */
package com.special.utils;

import android.os.Build;

public class DeviceBrandUtil {
    /**
     * Brands whose systems kill or block a resident foreground service.
     */
    private static final String[] EXCLUDED_BRANDS = {"vivo", "oppo"};

    public static boolean isExcludedBrand() {
        // A null brand becomes empty and matches none; the substring test also matches brand names
        // that merely contain a listed one.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String excluded : EXCLUDED_BRANDS) {
            if (brand.contains(excluded)) {
                return true;
            }
        }
        return false;
    }
}
