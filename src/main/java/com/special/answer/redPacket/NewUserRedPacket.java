/*
 * Shows a new-user reward dialog with a fixed amount and logs its show under scene 1. Either ad
 * outcome, error or close, leads on to the shared random-reward claim. Dismissing schedules the
 * delayed message that clears the busy flag.
 */
package com.special.answer.redPacket;

import com.special.answer.dialog.NewUserRewardDialog;
import com.special.answer.listener.RewardDialogListener;
import com.special.answer.report.RewardLogger;
import com.special.answer.reward.ad.AdRewardListener;

public class NewUserRedPacket extends BaseRedPacket {

    @Override
    public void showRedPacket(final int multiple) {
        // Marks the flag busy so the base timer won't trigger a random red packet while this
        // dialog is up.
        rewardShowing = true;
        new RewardLogger().setAction((byte) 1).setScene((byte) 1).report();
        NewUserRewardDialog dialog = new NewUserRewardDialog(activity);
        dialog.setAmount("88.88").setDialogListener(new RewardDialogListener() {

            @Override
            public void onShow() {
                new RewardLogger().setAction((byte) 2).setScene((byte) 1).report();
            }

            @Override
            public void onDismiss() {
                scheduleDelayedReset();
            }
        }).setAdRewardListener(new AdRewardListener() {
            @Override
            public void onAdError() {
                requestRandomReward();
            }

            @Override
            public void onAdClose(boolean hasAdError) {
                requestRandomReward();
            }

            @Override
            public void onAdShow() {

            }
        });
        dialog.show();
    }

    /**
     * Protected and passes no activity, so the dialog and ad preload get whatever activity field
     * is set later.
     */
    protected NewUserRedPacket() {
        super(null);
    }
}
