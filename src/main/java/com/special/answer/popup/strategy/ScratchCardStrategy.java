/*
 * Popup that opens the scratch card page through ARouter with request code 801 and sourceId as
 * "from", then reports the launch. canShow returns true for every popupType.
 */
package com.special.answer.popup.strategy;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.answer.popup.callback.Popup;
import com.special.answer.popup.callback.PopupCallback;

public class ScratchCardStrategy extends PopupStrategy implements Popup {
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
		ARouter.getInstance().build("/card/scratch_card")
				.withInt("from", sourceId)
				.navigation(activity, 801);
		if (callback != null) {
			callback.onPopupLaunched();
		}
		return true;
	}

	private boolean canShow() {
		if (isSpecialType(popupType)) {
			return true;
		}
		if (isTypeThree(popupType)) {
		}
		return true;
	}
}
