/*
 * Popup that opens the red packet rain activity through ARouter with request code 701 and sourceId
 * as "from", then reports the launch. It is refused whenever no rain plays remain.
 */
package com.special.answer.popup.strategy;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.popup.callback.Popup;
import com.special.answer.popup.callback.PopupCallback;

public class RedPacketRainStrategy extends PopupStrategy implements Popup {
	private int popupType;
	@Override
	public void setCallback(PopupCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean tryShow(Activity activity, int popupType, int sourceId) {
		this.popupType = popupType;

		if (!canShow()) {
			return false;
		}
		ARouter.getInstance().build("/answer/RedPacketRainActivity")
				.withInt("from", sourceId)
				.navigation(activity, 701);
		if (callback != null) {
			callback.onPopupLaunched();
		}
		return true;
	}

	private boolean canShow() {
		// This check comes before the special-type bypass, so types 99 and 98 are refused too when
		// no plays are left.
		if (AnswerPrefs.getInstance().getRedPacketRainTimes() <= 0) {
			return false;
		}
		if (isSpecialType(popupType)) {
			return true;
		}
		if (isTypeThree(popupType)) {
		}

		return true;
	}
}
