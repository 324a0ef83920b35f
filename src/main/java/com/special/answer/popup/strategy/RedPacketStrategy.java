/*
 * Popup that shows a RandomRedPacket dialog for the given type. The remote switch is checked
 * first, and types 99 and 98 skip every later check. Other types also need the random red packet
 * allowance, time since install, a positive amount, a ready ad at the red packet position, and the
 * interval for type id 4, checked in that order.
 */
package com.special.answer.popup.strategy;

import android.app.Activity;

import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPositions;
import com.cmcm.ad.waterfall.config.AdLoaderConfig;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.popup.callback.Popup;
import com.special.answer.popup.callback.PopupCallback;
import com.special.answer.redPacket.RandomRedPacket;

public class RedPacketStrategy extends PopupStrategy implements Popup {
	private int popupType;

	@Override
	public void setCallback(PopupCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean tryShow(Activity activity, int popupType, int sourceId) {
		this.popupType = popupType;

		if (!canShowRedPacket()) {
			return false;
		}
		// The dialog is shown directly; nothing is reported to the callback from here.
		RandomRedPacket redPacket = new RandomRedPacket(activity);
		redPacket.showRedPacket(popupType);
		return true;
	}

	private int getIntervalMillis() {
		return RemoteConfig.getRandomCaskTimeInterval() * 1000;
	}

	private boolean canShowRedPacket() {
		if (!RemoteConfig.isRandomCaskEnabled()) {
			return false;
		}
		if (isSpecialType(popupType)) {
			return true;
		}
		if (!AnswerPrefs.getInstance().canShowRandomRedPacket()) {
			return false;
		}
		if (!isCooldownElapsed()) {
			return false;
		}
		if (AnswerPrefs.getInstance().getRandomRedPacketAmount() <= 0) {
			return false;
		}
		new AdLoaderConfig.Builder().setAdType(2)
				.setPosId(AdPositions.getRedPacketPosId())
				.build();
		if (!AdLoader.getInstance().isAdReady(AdPositions.getRedPacketPosId(), true)) {
			return false;
		}
		// Kept last because checkInterval writes the show time when it passes, and it should only
		// do so once every other check has passed. The interval is configured in seconds.
		if (!checkInterval(getTypeId(), getIntervalMillis())) {
			return false;
		}
		if (isTypeThree(popupType)) {
		}
		return true;
	}

	/**
	 * Key under which AnswerPrefs stores this popup's last show time.
	 */
	public int getTypeId() {
		return 4;
	}
}
