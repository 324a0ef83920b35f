/*
 * Holds the throttling state shared by popup managers. markShown clears inProgress and records the
 * show time, and isWithinCooldown stays true until cooldownMillis have passed since then. The OEM
 * switch and network availability are read on each call.
 */
package com.special.answer.popup;

import com.special.answer.config.RemoteConfig;
import com.special.base.application.BaseApplication;
import com.special.common.CommonCondition;
import com.special.utils.Logger;
import com.special.utils.NetworkUtils;

public class PopupThrottle {
	private static final String TAG = "PopupThrottle";
	/**
	 * Static, so each construction overwrites it for every instance with the remote interval
	 * (seconds × 1000).
	 */
	private static long cooldownMillis = 60 * 1000L; // 默认60秒
	private long lastShownMillis = 0L;
	protected boolean inProgress = false;

	public PopupThrottle() {
		cooldownMillis = RemoteConfig.getInFunMinTimeInterval() * 1000;
	}

	protected boolean isEnabled() {
		if (!CommonCondition.isOemEnabled()) {
			return false;
		}
		return true;
	}

	protected boolean isWithinCooldown() {
		long now = System.currentTimeMillis();
		// A value of 0 means nothing has been shown yet, so there is no cooldown.
		if (lastShownMillis != 0) {
			// With cooldown 60000 and a show at T, this stays true up to and including T + 60000.
			if (now - cooldownMillis <= lastShownMillis) {
				return true;
			}
		}
		return false;
	}

	protected boolean isNetworkAvailable() {
		if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
			Logger.d(TAG, "端内插屏-网络不可用");
			return false;
		}
		return true;
	}

	public void markShown() {
		inProgress = false;
		lastShownMillis = System.currentTimeMillis();
	}
}
