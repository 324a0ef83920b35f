/*
 * Singleton that decides which popup to show and in what order. show() first checks the OEM
 * switch. Type 99 then goes straight to the popup named by showId. Other types must pass the
 * cooldown, the in-progress check and the network check. After that, loadPopups builds a list
 * ordered by the remote task priority, and showNext tries each entry until one shows. Popups
 * report back through PopupCallback: launch or failure calls markShown, which starts the cooldown.
 * A reward also moves on and shows the next eligible popup.
 */
package com.special.answer.popup;

import android.app.Activity;

import com.special.answer.config.RemoteConfig;
import com.special.answer.popup.callback.Popup;
import com.special.answer.popup.callback.PopupCallback;
import com.special.answer.popup.strategy.PopupFactory;
import com.special.utils.Logger;
import com.special.utils.SingletonHolder;

import java.util.ArrayList;
import java.util.List;

public class PopupManager extends PopupThrottle implements PopupCallback {
	private static final String TAG = "PopupManager";
	/**
	 * Creates the single instance lazily through SingletonHolder; create() only delegates to
	 * createInstance().
	 */
	private static final SingletonHolder<PopupManager> instanceHolder = new SingletonHolder<PopupManager>() {
		@Override
		protected PopupManager create()
		{
			return this.createInstance();
		}

		protected PopupManager createInstance()
		{
			return new PopupManager();
		}
	};

	public static PopupManager getInstance()
	{
		return instanceHolder.get();
	}

	/**
	 * The activity, type and source are kept from the last show() so that showNext, called from
	 * onPopupRewarded, reuses them.
	 */
	private List<Popup> popups = new ArrayList<>();
	private Activity activity;
	private int popupType;
	private int sourceId;
	private int index = 0;

	private PopupManager() {
		
	}

	public boolean show(Activity activity, int popupType, int sourceId, int showId) {
		if (!isEnabled()) {
			Logger.d(TAG, "OEM 关闭 ");
			return false;
		}

		// Type 99 skips the cooldown, network check and priority list. On success inProgress stays
		// true until the popup's callback calls markShown.
		if (popupType == 99) { // 指定类型弹出
			inProgress = true;
			if (PopupFactory.createPopup(showId).tryShow(activity, popupType, sourceId)) {
				return true;
			}
			inProgress = false;
			return false;
		}

		// inProgress stops a new show() while an earlier popup has launched but not yet reported
		// back.
		if (isWithinCooldown() || inProgress) {
			Logger.d(TAG, "两次外置弹出 间隔时间太短 ");
			return false;
		}

		if (!isNetworkAvailable()) {
			return false;
		}

		this.activity = activity;
		this.popupType = popupType;
		this.sourceId = sourceId;

		loadPopups(popupType);
		if (showNext()) {
			return true;
		}

		return false;
	}

	/**
	 * index advances past popups that declined or rewarded, so a later call resumes from there.
	 */
	private boolean showNext() {
		if (index >= popups.size()) {
			return false;
		}
		inProgress = true;
		// Stops at the first popup that shows and leaves inProgress true. Each popup that declines
		// is skipped by moving index past it.
		for (int i = index; i < popups.size(); i++) {
			Popup popup = popups.get(i);
			if (popup.tryShow(activity, popupType, sourceId)) {
				return true;
			}
			index++;
		}
		inProgress = false;
		return false;
	}

	// 按配置的优先级加载当前场景可用的弹出层
	private void loadPopups(int popupType) {
		popups.clear();
		String taskPriority = RemoteConfig.getTaskPriority();
		// taskPriority is a comma-separated list of type ids. An empty entry is skipped; a
		// non-numeric one makes Integer.parseInt throw.
		for (String type : taskPriority.split(",")) {
			if (type.isEmpty()) {
				continue;
			}
			// The type id is parsed for each use. The scene check receives the popup ids that
			// getPopupIds ties to that type.
			if (RemoteConfig.isTaskSceneSupported(Integer.parseInt(type), getPopupIds(Integer.parseInt(type)), popupType)) {
				Popup popup = PopupFactory.createPopup(Integer.parseInt(type));
				if (popup != null) {
					popup.setCallback(this);
					popups.add(popup);
				}
			}
		}
		// Resetting to 0 makes each show() start again from the highest priority.
		index = 0;
	}

	@Override
	public void onPopupLaunched() {
		markShown();
	}

	@Override
	public void onPopupFailed() {
		markShown();
	}

	@Override
	public void onPopupRewarded() {
		markShown();
		// Steps past the popup that just rewarded, then tries the rest right away with no cooldown
		// check in between.
		index++;
		showNext();
	}

	/**
	 * type 和 popuids 是绑定的
	 */
	private String getPopupIds(int type) {
		// Types other than 1 and 4 get an empty id list.
		String ret = "";
		switch (type) {
			case 1:
				ret = "1";
				break;
			case 4:
				ret = "2,3,4";
				break;
		}
		return ret;
	}

}
