/*
 * Shared base for red packet dialogs that open through a reward ad. Subclasses build their own
 * content and call openWithAd from their open button. This class keeps the two listeners and
 * forwards dialog and ad events to them. Both listeners must be set before show(), since show,
 * dismiss and the ad callbacks call them without null checks.
 */
package com.special.answer.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.special.answer.listener.RewardDialogListener;
import com.special.answer.reward.ad.AdRewardListener;
import com.special.answer.reward.ad.RewardPopAdManager;

/**
 * A red packet opened by watching a reward ad. The dialog listener hears show and dismiss; the ad
 * listener hears the ad in the red-packet form: onAdShow, onAdClose(hasAdError), onAdError.
 */
public abstract class RedPacketAdDialog extends BaseDialog {
    private RewardDialogListener dialogListener;
    private AdRewardListener adRewardListener;

    public RedPacketAdDialog(Activity activity) {
        super(activity);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogListener.onDismiss();
            }
        });
    }

    public RedPacketAdDialog setDialogListener(RewardDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    public RedPacketAdDialog setAdRewardListener(AdRewardListener listener) {
        this.adRewardListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        dialogListener.onShow();
    }

    /**
     * Closes the dialog and plays a reward ad for the given stat source.
     */
    protected void openWithAd(byte source) {
        // Dismissing first means dialogListener.onDismiss is heard before any ad event.
        dismiss();
        RewardPopAdManager.showRewardAd(activity, new AdRewardListener() {
            @Override
            public void onAdUnavailable() {
                adRewardListener.onAdError();
            }

            @Override
            public void onAdDismissed() {
                // The ad's onAdDismissed is reported to the listener as onAdShow.
                adRewardListener.onAdShow();
            }

            @Override
            public void onRewardResult(boolean success) {
                // onAdClose takes the inverse of success, so true means the ad gave no reward.
                adRewardListener.onAdClose(!success);
            }
        }, source);
    }
}
