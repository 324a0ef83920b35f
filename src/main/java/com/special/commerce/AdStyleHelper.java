/*
 * The video check ignores case, while the cover checks match exactly; a null slot id fails every
 * check and gets 23.
 */
package com.special.commerce;

import com.cmcm.ad.AdConstants.SlotId;

/**
 * Ad view style of a slot: 25 video, 24 full-screen cover (lock screen, boot), else 23.
 */
public class AdStyleHelper {

    public static int getStyle(String slotId) {
        if (SlotId.VIDEO_FEED.equalsIgnoreCase(slotId)) {
            return 25;
        }
        if (SlotId.LOCK_SCREEN.equals(slotId) || SlotId.BOOT.equals(slotId)) {
            return 24;
        }
        return 23;
    }
}
