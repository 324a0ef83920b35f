/*
 * Base class that gives popup strategies their callback field and their shared checks. These cover
 * the time since install, the special types 99 and 98, type 3, and a per-type minimum gap between
 * shows kept in AnswerPrefs.
 */
package com.special.answer.popup.strategy;

import android.os.SystemClock;

import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.popup.callback.PopupCallback;
import com.special.common.state.AppState;

public class PopupStrategy {
	protected PopupCallback callback;

	protected boolean isCooldownElapsed() {
		long installTime = AppState.getInstance().getInstallTime();
		// Compares the install time against SystemClock.elapsedRealtime, so getInstallTime must be
		// on that same clock. The configured value is in seconds.
		return SystemClock.elapsedRealtime() - installTime > RemoteConfig.getRandomCaskCashNum() * 1000;
	}

	protected boolean isSpecialType(int popupType) {
		return popupType == 99 || popupType == 98;
	}

	/**
	 * Passing also saves the current time, so a passing call uses up the slot. interval is in
	 * milliseconds: with 60000 and a last show at T, it passes only after T + 60000.
	 */
	protected boolean checkInterval(int type, int interval) {
		long lastShowTime = AnswerPrefs.getInstance().getTaskTouchLastTime(type);
		long current = System.currentTimeMillis();
		if (current - lastShowTime > interval) {
			AnswerPrefs.getInstance().setTaskTouchLastTime(type, current);
			return true;
		}
		return false;
	}

	protected boolean isTypeThree(int popupType) {
		return popupType == 3;
	}
}
