/*
 * Stand-in for the maker's ad SDK constants: the slot ids of its ad places and the app's own ids.
 */
package com.cmcm.ad;

public class AdConstants {

    public static String getHostKey() {
        return "host";
    }

    /**
     * The task tab's banner place.
     */
    public static String getPlacementId() {
        return SlotId.TAB;
    }

    public static String getRandomRedPacketAdId() {
        return AdPositions.getRedPacketPosId();
    }

    public static class SlotId {
        public static final String BANNER = "banner";
        public static final String BANNER_FEED = "banner_feed";
        public static final String BOOT = "boot";
        public static final String BRAND = "brand";
        public static final String FEED_EXTRA = "feed_extra";
        public static final String FEED_MAIN = "feed_main";
        public static final String FEED_SUB = "feed_sub";
        public static final String FLASHLIGHT_ENTRY = "flashlight_entry";
        public static final String HOME_ENTRY = "home_entry";
        public static final String INTERSTITIAL = "interstitial";
        public static final String LEFT_ENTRY = "left_entry";
        public static final String LIVE = "live";
        public static final String LOCK_SCREEN = "lock_screen";
        public static final String MESSAGE_ENTRY = "message_entry";
        public static final String NATIVE = "native";
        public static final String POPUP = "popup";
        public static final String PRIMARY = "primary";
        public static final String RESULT_COVER = "result_cover";
        public static final String RESULT_ENTRY = "result_entry";
        public static final String RESULT_NATIVE = "result_native";
        public static final String REWARD = "reward";
        public static final String RIGHT_ENTRY = "right_entry";
        public static final String SCENE_COVER = "scene_cover";
        public static final String SCENE_NATIVE = "scene_native";
        public static final String SHORTCUT_ENTRY = "shortcut_entry";
        public static final String SPLASH = "splash";
        public static final String TAB = "tab";
        public static final String TOOLBOX_ENTRY = "toolbox_entry";
        public static final String TOPIC = "topic";
        public static final String TOPIC_FEED = "topic_feed";
        public static final String VIDEO_FEED = "video_feed";
    }
}
