/*
 * Callback pair a dialog uses to tell its caller whether it succeeded.
 */
package com.special.answer.reward.listener;

/**
 * Outcome of a reward dialog.
 */
public interface RewardListener {
    void onSuccess();

    void onFailure();
}
