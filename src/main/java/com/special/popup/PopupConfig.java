/*
 * Reads each popup-card setting from CloudConfig on every call, under section cm_popup_card with 1
 * as the first argument; nothing is cached in this class.
 */
package com.special.popup;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

/**
 * Cloud settings of the out-of-app popup card; the last argument is the local default. Intervals
 * are in minutes.
 */
public class PopupConfig {
    private static final String SECTION = "cm_popup_card";

    public static boolean isToastSwitchOn() {
        // Toasts are on when the cloud gives no value.
        return CloudConfig.getBoolean(1, SECTION, "toast_switch", true);
    }

    /**
     * Daily card count allowed before the card stops.
     */
    public static int getMaxShowTimes() {
        return CloudConfig.getInt(1, SECTION, "max_show_times", 10);
    }

    public static int getShowInterval() {
        // With no cloud value there are 30 minutes between cards, while click_interval below
        // defaults to 60.
        return CloudConfig.getInt(1, SECTION, "show_interval", 30);
    }

    public static int getClickInterval() {
        return CloudConfig.getInt(1, SECTION, "click_interval", 60);
    }

    /**
     * When on, the answer card shows the custom title and button text ("\n" breaks lines).
     */
    public static boolean isCustomTextEnabled() {
        return CloudConfig.getBoolean(1, SECTION, "custom_text_switch", false);
    }

    public static String getCustomTitle() {
        // An empty string comes back when the cloud has no value, even while the switch is on, so
        // callers must handle empty text.
        return CloudConfig.getString(1, SECTION, "custom_title", "");
    }

    public static String getCustomButtonText() {
        return CloudConfig.getString(1, SECTION, "custom_button", "");
    }
}
