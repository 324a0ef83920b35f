/*
 * One showable popup. tryShow returns true once it has launched, and outcomes are reported to the
 * callback set earlier.
 */
package com.special.answer.popup.callback;

import android.app.Activity;

public interface Popup {
	void setCallback(PopupCallback callback);

	boolean tryShow(Activity activity, int popupType, int sourceId);
}
