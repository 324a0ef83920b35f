/*
 * Reads a cloud boolean flag in scene 1, with false as its default.
 */
package com.special.commerce.adapter;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

public class TouchClickConfig {

	public static boolean isTouchClickEnabled() {
		return CloudConfig.getBoolean(1, "cm_touch_click", "intersitital_touch", false);
	}
}
