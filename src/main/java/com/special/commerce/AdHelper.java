/*
 * Maps a binder ad id and type id to one of four slot keys, and hands non-null ad items to a new
 * AdDispatcher.
 */
package com.special.commerce;

import com.cmcm.ad.AdConstants.SlotId;
import com.cmcm.ad.interfaces.AdItem;
import com.special.commerce.dispatch.AdDispatcher;

public class AdHelper {
	public static String resolveSlotKey(int binderAdId, int typeId) {
		// Id 108 picks the scene pair of keys and any other id picks the result pair; typeId 1
		// selects cover, and any other value selects native.
		if (binderAdId == 108) {
			return typeId == 1 ? SlotId.SCENE_COVER : SlotId.SCENE_NATIVE;
		}
		return typeId == 1 ? SlotId.RESULT_COVER : SlotId.RESULT_NATIVE;
	}

	public static void dispatchAd(int adId, AdItem adNative, int cn) {
		if (adNative == null) {
			return;
		}

		new AdDispatcher().dispatch(adId, adNative, cn, (byte) 1);
	}
}
