/*
 * Paired show and dismiss notifications for a dialog's visibility.
 */
package com.special.answer.listener;

/**
 * A red-packet dialog was shown or dismissed.
 */
public interface RewardDialogListener {
    void onShow();

    void onDismiss();
}
