/*
 * Sorts ad slot ids into kinds with string predicates and, as the slot-config provider, turns each
 * id into a built config string and a report id. getSlotConfig and getReportId each run an if/else
 * chain over these predicates in a fixed order where the first match wins, so moving a branch can
 * change which config or id a slot gets. A count range comes from SlotCountConfig when it holds
 * one for the id, or else from a fixed default in the branch. isAdAllowed returns true for every
 * non-null ad item.
 */
package com.special.commerce;

import android.text.TextUtils;

import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdConstants.SlotId;
import com.cmcm.ad.data.config.slot.builder.SlotConfigBuilder;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.config.SlotCountConfig;
import com.cmcm.ad.interfaces.AdItem;
import com.cmcm.ad.interfaces.AdSlotConfigProvider;

public class AdTypeResolver implements AdSlotConfigProvider {

    /**
     * Returns true for any ad, so isAdAllowed also accepts modes other than 1 and 2.
     */
    private boolean acceptAll(AdItem ad) {
        return true;
    }

    /**
     * These compareToIgnoreCase checks ignore letter case, but String.compareToIgnoreCase throws
     * NullPointerException on a null argument, so callers must pass a non-null id.
     */
    public static boolean isBannerSlot(String slotID) {
        return SlotId.BANNER.compareToIgnoreCase(slotID) == 0;
    }

    public static boolean isInterstitialSlot(String slotID) {
        return SlotId.INTERSTITIAL.compareToIgnoreCase(slotID) == 0;
    }

    /**
     * Here the id is the receiver, so a null id also throws.
     */
    public static boolean isNativeSlot(String slotID) {
        return slotID.compareToIgnoreCase(SlotId.NATIVE) == 0;
    }

    public static boolean isRewardSlot(String slotID) {
        return SlotId.REWARD.compareToIgnoreCase(slotID) == 0;
    }

    private static boolean isSplashSlot(String slotID) {
        return SlotId.SPLASH.compareToIgnoreCase(slotID) == 0;
    }

    /**
     * Case-sensitive match against the three feed ids, and false for null or empty. getSlotConfig
     * tests this before isFeedSlotExt, so feed ids in their exact case get the retry-count-3
     * config.
     */
    public static boolean isFeedSlot(String slotID) {
        if (TextUtils.isEmpty(slotID)) {
            return false;
        }
        return SlotId.FEED_MAIN.equals(slotID) || SlotId.FEED_SUB.equals(slotID)
                || SlotId.FEED_EXTRA.equals(slotID);
    }

    public static boolean isBannerFeed(String slotID) {
        return SlotId.BANNER_FEED.equals(slotID);
    }

    public static boolean isTabSlot(String slotID) {
        return slotID.compareToIgnoreCase(SlotId.TAB) == 0;
    }

    public static boolean isVideoSlot(String slotID) {
        return SlotId.VIDEO_FEED.compareToIgnoreCase(slotID) == 0;
    }

    /**
     * Case-insensitive twin of isFeedSlot. In both chains it only sees feed ids whose letter case
     * differs from the constants, because exact matches are taken earlier by isFeedSlot.
     */
    public static boolean isFeedSlotExt(String slotID) {
        return SlotId.FEED_MAIN.compareToIgnoreCase(slotID) == 0 || SlotId.FEED_SUB.compareToIgnoreCase(slotID) == 0
                || SlotId.FEED_EXTRA.compareToIgnoreCase(slotID) == 0;
    }

    public static boolean isCoverSlot(String slotID) {
        if (TextUtils.isEmpty(slotID)) {
            return false;
        }
        return SlotId.SCENE_COVER.equalsIgnoreCase(slotID);
    }

    /**
     * Case-insensitive test over nine entry slot ids. The id is the receiver, so it must be
     * non-null.
     */
    public static boolean isMultiSlot(String slotID) {
        return slotID.compareToIgnoreCase(SlotId.PRIMARY) == 0 || slotID.compareToIgnoreCase(SlotId.LEFT_ENTRY) == 0
                || slotID.compareToIgnoreCase(SlotId.RIGHT_ENTRY) == 0 || slotID.compareToIgnoreCase(SlotId.MESSAGE_ENTRY) == 0
                || slotID.compareToIgnoreCase(SlotId.FLASHLIGHT_ENTRY) == 0 || slotID.compareToIgnoreCase(SlotId.SHORTCUT_ENTRY) == 0
                || slotID.compareToIgnoreCase(SlotId.TOOLBOX_ENTRY) == 0 || slotID.compareToIgnoreCase(SlotId.RESULT_ENTRY) == 0
                || slotID.compareToIgnoreCase(SlotId.HOME_ENTRY) == 0;
    }

    public static boolean isPrimarySlot(String slotID) {
        return slotID.compareToIgnoreCase(SlotId.PRIMARY) == 0;
    }

    /**
     * The single-entry checks below use case-sensitive equals, so a null id simply yields false.
     */
    private boolean isMessageEntry(String slotID) {
        return SlotId.MESSAGE_ENTRY.equals(slotID);
    }

    private boolean isFlashlightEntry(String slotID) {
        return SlotId.FLASHLIGHT_ENTRY.equals(slotID);
    }

    private boolean isShortcutEntry(String slotID) {
        return SlotId.SHORTCUT_ENTRY.equals(slotID);
    }

    private boolean isToolboxEntry(String slotID) {
        return SlotId.TOOLBOX_ENTRY.equals(slotID);
    }

    private boolean isResultEntry(String slotID) {
        return SlotId.RESULT_ENTRY.equals(slotID);
    }

    private boolean isHomeEntry(String slotID) {
        return SlotId.HOME_ENTRY.equals(slotID);
    }

    /**
     * Matches either side entry, ignoring case; the id must be non-null.
     */
    private boolean isSideEntry(String slotID) {
        return slotID.compareToIgnoreCase(SlotId.LEFT_ENTRY) == 0 || slotID.compareToIgnoreCase(SlotId.RIGHT_ENTRY) == 0;
    }

    private boolean isTopicSlot(String slotID) {
        return slotID.compareToIgnoreCase(SlotId.TOPIC) == 0;
    }

    private boolean isTopicFeed(String slotID) {
        return SlotId.TOPIC_FEED.equalsIgnoreCase(slotID);
    }

    public static boolean isBrandSlot(String slotID) {
        return SlotId.BRAND.equalsIgnoreCase(slotID);
    }

    /**
     * Case-sensitive match against the four cover and native ids that AdHelper.resolveSlotKey can
     * return. The id is the receiver, so a null id throws.
     */
    public static boolean isCoverGroupSlot(String slotID) {
        return slotID.equals(SlotId.RESULT_NATIVE) || slotID.equals(SlotId.SCENE_NATIVE)
                || slotID.equals(SlotId.RESULT_COVER) || slotID.equals(SlotId.SCENE_COVER);
    }

    public static boolean isLockScreenSlot(String slotID) {
        if (TextUtils.isEmpty(slotID)) {
            return false;
        }
        return SlotId.LOCK_SCREEN.equals(slotID);
    }

    public static boolean isBootSlot(String slotID) {
        if (TextUtils.isEmpty(slotID)) {
            return false;
        }
        return SlotId.BOOT.equals(slotID);
    }

    private boolean isLiveSlot(String slotID) {
        if (TextUtils.isEmpty(slotID)) {
            return false;
        }
        return SlotId.LIVE.equalsIgnoreCase(slotID);
    }

    public static boolean isPopupSlot(String slotID) {
        return SlotId.POPUP.equalsIgnoreCase(slotID);
    }

    /**
     * Returns an empty string for a null or empty id; otherwise exactly one builder chain runs and
     * its build() result is returned. Range-aware branches use SlotCountConfig's min and max when
     * a range is stored for the id and fall back to a fixed default otherwise. For example, a live
     * slot with no stored range gets 1 to 3.
     */
    @Override
    public String getSlotConfig(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return "";
        }

        // 单个广告位的广告类型和广告配置
        String slotConfig = null;
        // Read once, before the branches, so every range-aware branch below sees the same answer.
        boolean hasCountRange = SlotCountConfig.hasCountRange(slotId);
        if (isTopicSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPreload(false).setPriority(3)
                    .setStyle(AdStyleHelper.getStyle(slotId)).setMode(1).setCacheEnabled(false).build();
        } else if (isMultiSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setStyle(23).setCountRange(2,4)
                    .setPriority(3).setRetryCount(3).build();

        } else if (isTabSlot(slotId)) {
            // Keyed by the TAB constant rather than slotId, so a tab id passed in another letter
            // case still yields a config under the constant's spelling.
            slotConfig = new SlotConfigBuilder(SlotId.TAB).setCountRange(1,3)
                    .setPriority(2).setStyle(23).build();

        } else if (isFeedSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setStyle(23).setPriority(2)
                    .setCountRange(2,4).setRetryCount(3).setShowType(1).build();
        } else if (isBannerFeed(slotId)) {
            if (hasCountRange) {
                int min = SlotCountConfig.getMinCount(slotId);
                int max = SlotCountConfig.getMaxCount(slotId);
                slotConfig = new SlotConfigBuilder(slotId).setStyle(23).setPriority(2)
                        .setCountRange(min,max).setRetryCount(3).setShowType(1).build();
            } else {
                slotConfig = new SlotConfigBuilder(slotId).setStyle(23).setPriority(2)
                        .setCountRange(2,4).setRetryCount(3).setShowType(1).build();
            }
        } else if (isTopicFeed(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2).setPreload(false)
                    .setStyle(AdStyleHelper.getStyle(slotId)).build();
        } else if (isShortcutEntry(slotId)) {
            if (hasCountRange) {
                int min = SlotCountConfig.getMinCount(slotId);
                int max = SlotCountConfig.getMaxCount(slotId);
                slotConfig = new SlotConfigBuilder(slotId).setCountRange(min,max).setPriority(2)
                        .setStyle(23).build();
            } else {
                slotConfig = new SlotConfigBuilder(slotId).setCountRange(2,4).setPriority(2)
                        .setStyle(23).build();
            }

        } else if (isVideoSlot(slotId)) {
            // Video slots alone get an upper count of 6, with the style looked up per id.
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2)
                    .setCountRange(2,6).setStyle(AdStyleHelper.getStyle(slotId)).build();
        } else if (isFeedSlotExt(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2)
                    .setCountRange(2,4).setShowType(1).setStyle(AdStyleHelper.getStyle(slotId)).build();
        } else if (isHomeEntry(slotId)) {
            slotConfig = new SlotConfigBuilder(SlotId.HOME_ENTRY).setCountRange(2,4).setPriority(3)
                    .setStyle(23).build();
        } else if (matchesBrand(slotId)) {
            SlotConfigBuilder builder = new SlotConfigBuilder(slotId).setPriority(2).setStyle(23);
            // Both counts are read even when hasCountRange is false, but they are only used when it
            // is true.
            int min = SlotCountConfig.getMinCount(slotId);
            int max = SlotCountConfig.getMaxCount(slotId);
            slotConfig = hasCountRange ? builder.setCountRange(min,max).build() : builder.setCountRange(2,4).build();
        } else if (isLockScreenSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2).
                    setStyle(AdStyleHelper.getStyle(slotId)).setCountRange(1,3).build();
        } else if (isBootSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(1).
                    setStyle(AdStyleHelper.getStyle(slotId)).setCountRange(1,2).build();
        } else if (isLiveSlot(slotId)){
            SlotConfigBuilder builder = new SlotConfigBuilder(slotId).setPriority(3)
                    .setStyle(23);
            int min = SlotCountConfig.getMinCount(slotId);
            int max = SlotCountConfig.getMaxCount(slotId);
            slotConfig = hasCountRange ? builder.setCountRange(min,max).build() : builder.setCountRange(1,3).build();
        } else if (isCoverSlot(slotId)) {
            SlotConfigBuilder builder = new SlotConfigBuilder(slotId).setPriority(2).setStyle(24);
            slotConfig = hasCountRange ? builder.setCountRange(SlotCountConfig.getMinCount(slotId),
                    SlotCountConfig.getMaxCount(slotId)).build() : builder.setCountRange(1,3).build();
        } else if (isNativeSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).
                    setPriority(2).setStyle(23).setCountRange(2,4).build();
        } else if (isInterstitialSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2).setStyle(23)
                    .setCountRange(1,3).build();
        } else if (isCoverGroupSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).
                    setPriority(2).setStyle(23).setCountRange(2,4).build();
        } else if (isBannerSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2).setStyle(23)
                    .setCountRange(1,3).build();
        } else if (isRewardSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(3).setStyle(23)
                    .setCountRange(3,6).build();
        } else if (isSplashSlot(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(1).setStyle(23)
                    .setCountRange(1, 2).build();
        } else if (matchesHostKey(slotId)) {
            slotConfig = new SlotConfigBuilder(slotId).setPriority(2).setCountRange(1,3)
                    .setStyle(23).build();
        } else {
            // An id that matches no predicate always takes min and max from SlotCountConfig.
            // Unlike the range-aware branches, this path has no check of hasCountRange and no
            // default range.
            int min = SlotCountConfig.getMinCount(slotId);
            int max = SlotCountConfig.getMaxCount(slotId);
            slotConfig = new SlotConfigBuilder(slotId).
                    setPriority(2).setCountRange(min,max).setStyle(23).build();
        }
        return slotConfig;
    }

    private boolean matchesHostKey(String slotId) {
        return slotId.equalsIgnoreCase(AdConstants.getHostKey());
    }

    /**
     * Same test as isBrandSlot with an added empty check. equalsIgnoreCase already returns false
     * for null.
     */
    private boolean matchesBrand(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return false;
        }
        return SlotId.BRAND.equalsIgnoreCase(slotId);
    }

    /**
     * Calls getAdMode, so ad must be non-null. Mode 1 or 2 returns true at once, and any other
     * mode reaches acceptAll, which also returns true. For example, mode 5 fails isValidMode and
     * is still allowed.
     */
    @Override
    public boolean isAdAllowed(AdItem ad) {
        int adMode = ad.getAdMode();
        if (isValidMode(adMode)) {
            return true;
        }
        return acceptAll(ad);
    }

    /**
     * Maps slot kinds to fixed report ids in order, and the first match wins. Returns an empty
     * string for an empty id and for ids that no check matches. The topic, side, primary, video
     * and extended-feed checks ignore case; the rest are exact.
     */
    @Override
    public String getReportId(String slotId){
        if (TextUtils.isEmpty(slotId)) {
            return "";
        }

        if (isTopicSlot(slotId)) {
            return "700019";
        } else if (isFeedSlot(slotId)) {
            return "700001";
        } else if (isBannerFeed(slotId)) {
            return "700002";
        } else if (isSideEntry(slotId)) {
            return "700006";
        } else if (isPrimarySlot(slotId)) {
            return "700023";
        } else if (SlotId.PRIMARY.equals(slotId)) {
            return "700007";
        } else if (isMessageEntry(slotId)) {
            return "700024";
        } else if (isFlashlightEntry(slotId)) {
            return "700026";
        } else if (isShortcutEntry(slotId)) {
            return "700031";
        } else if (isToolboxEntry(slotId)) {
            return "700032";
        } else if (isResultEntry(slotId)) {
            return "700033";
        } else if (isVideoSlot(slotId)) {
            return "700034";
        } else if (isFeedSlotExt(slotId)) {
            return "700035";
        } else if (isHomeEntry(slotId)) {
            return "700036";
        } else {
            // 其他位置暂不记录展示
            return "";
        }
    }
    /**
     * Only 1 and 2 count as valid; 0, negatives and any other value do not.
     */
    private boolean isValidMode(int adMode) {
        return adMode == 1 || adMode == 2;
    }
}
