/*
 * Events a popup sends back to the code that launched it.
 */
package com.special.answer.popup.callback;

public interface PopupCallback {
	// 弹出层已拉起
	void onPopupLaunched();

	// 弹出层弹出失败
	void onPopupFailed();

	void onPopupRewarded();
}
