/*
 * Popup that plays a full-screen video ad at the interstitial position. Gates: the remote switch,
 * a bypass for types 99 and 98, new-user protection, and a minimum gap since the last in-app
 * interstitial. The listener sends a reward to onPopupRewarded, which makes the manager try its
 * next popup, and an unavailable ad to onPopupFailed. Dismissal increases the stored show count
 * and updates the stored show time that isInInterval measures from.
 */
package com.special.answer.popup.strategy;

import android.app.Activity;
import android.os.SystemClock;

import com.cmcm.ad.AdPositions;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.stat.StatReporter;
import com.special.answer.popup.callback.Popup;
import com.special.answer.popup.callback.PopupCallback;
import com.special.answer.reward.ad.AdRewardListener;
import com.special.answer.reward.ad.RewardPopAdManager;
import com.special.common.state.AppState;
import com.special.utils.Logger;

public class RewardVideoStrategy extends PopupStrategy implements Popup {
	private static final String TAG = "RewardVideoStrategy";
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
		// Reported before the ad is requested, so it counts attempts, not completed shows.
		StatReporter.report((byte) 1, 1);

		RewardPopAdManager.showFullScreenVideoAd(AdPositions.getInterstitialPosId(), activity, new AdRewardListener() {
			@Override
			public void onRewardResult(boolean success) {
                if (callback != null) {
                    callback.onPopupRewarded();
                }
			}

			@Override
			public void onAdDismissed() {
				// 增加当前插屏 展示数量
				AnswerPrefs.getInstance().setInterstitialShowCount(AnswerPrefs.getInstance().getInterstitialShowCount() + 1);
				// 修改上次插屏展示时间
				long current = System.currentTimeMillis();
				AnswerPrefs.getInstance().setInsideInterstitialShowTime(System.currentTimeMillis());
				// The later write wins, so the saved show time ends as one second before the
				// dismissal.
				AnswerPrefs.getInstance().setInsideInterstitialShowTime(current - 1000);
			}

			@Override
			public void onAdUnavailable() {
                if (callback != null) {
                    callback.onPopupFailed();
                }
			}
		}, (byte) 6);
		// Returns true as soon as the ad is requested; the outcome comes later through the
		// listener.
		return true;
	}

	private boolean canShow() {
		// 关闭开关
		if (!RemoteConfig.isInterstitialEnabled()) {
			return false;
		}
		// 指定类型走单独逻辑
		if (isSpecialType(popupType)) {
			return true;
		}
		if (isNewUserProtected()) {
			Logger.d(TAG, "端内插屏 is new user");
			return false;
		}
		if (!isInInterval()) {
			return false;
		}

		if (isTypeThree(popupType)) {

		}
		return true;
	}

	private boolean isNewUserProtected() {
		// 需要控制新用户保护时间
		int time = RemoteConfig.getInterstitialProtectionTime();
		long installTime = AppState.getInstance().getInstallTime();
		Logger.d(TAG, "端内插屏 新用户保护时间:" + time + "(秒) 当前时间：" + SystemClock.elapsedRealtime() + " 安装时间：" + installTime);
		// An install time of 0 is treated as still within protection.
		if (installTime == 0) {
			return true;
		}
		// With protection 3600 s and install at elapsed 1,000,000 ms, the user stays protected
		// until elapsed 4,600,000 ms.
		return SystemClock.elapsedRealtime() - installTime > time * 1000 ? false : true;
	}

	private boolean isInInterval() {
		long currentTime = System.currentTimeMillis();
		int interval = RemoteConfig.getInterstitialInterval();
		// With an interval of 30 s and a last show at T, the ad is blocked until T + 30000 ms.
		if (currentTime - AnswerPrefs.getInstance().getInsideInterstitialShowTime() < interval * 1000) {
			Logger.d(TAG, "端内插屏 is in timeInterval");
			return false;
		}
		return true;
	}
}
