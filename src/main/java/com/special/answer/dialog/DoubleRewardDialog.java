/*
 * Offers to double a granted reward by watching a reward video. The setters and setCallback must
 * run before show(), because show, the buttons and the dismiss listener call the callback without
 * a null check. The double button runs playVideo, which closes the dialog and then either reports
 * the missing video at once or plays an ad through RewardPopAdManager. A rewarded ad leads to
 * claimDouble, and the server's answer there becomes the onResult call.
 */
package com.special.answer.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.AdLoader;
import com.special.answer.HomeActivity;
import com.special.answer.R;
import com.special.answer.reward.ad.AdRewardListener;
import com.special.answer.reward.ad.RewardPopAdManager;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.money.RedPacketRainReportResponse;

/**
 * Shows a granted amount and offers to double it through a reward video. A rewarded video claims
 * the double from the server. The callback hears the show (with whether video is missing), the
 * click, whether the double was credited and the dismissal.
 */
public class DoubleRewardDialog extends BaseDialog {
    /**
     * errorCode in onResult: no ad could be played, or the ad ended without its reward; else the
     * double's request error or the server's ret code.
     */
    public static final int ERROR_AD_UNAVAILABLE = 1;
    public static final int ERROR_NOT_REWARDED = 2;

    /**
     * For one press of the double button the calls arrive in this order: onClick, then onDismiss
     * from the dismiss in playVideo, then onResult once the ad or the request ends.
     */
    public interface Callback {
        void onShow(boolean hasAdError);

        void onClick(boolean isCanVideo);

        void onResult(boolean isSuccess, int errorCode);

        void onDismiss();
    }

    private final TextView amountView;
    private final TextView buttonView;
    private int sourceType;
    private Callback callback;
    /**
     * Recomputed on every show(); true when AdLoader has no reward video loader.
     */
    private boolean hasAdError;

    public DoubleRewardDialog(Activity activity) {
        super(activity);
        View root = inflate(R.layout.dialog_double_reward);
        setContentView(root);
        amountView = root.findViewById(R.id.tv_double_amount);
        buttonView = root.findViewById(R.id.btn_double);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        root.findViewById(R.id.iv_double_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires for the close button, for the dismiss in playVideo and for any other dismissal
        // such as back, so onDismiss is heard however the dialog closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
    }

    /**
     * The amount in hundredths of a yuan.
     */
    public DoubleRewardDialog setAmount(int amount) {
        // Dividing by 100f gives the yuan value for the format, e.g. 250 becomes 2.5.
        amountView.setText(activity.getString(R.string.task_amount_format, amount / 100f));
        return this;
    }

    public DoubleRewardDialog setButtonText(String text) {
        buttonView.setText(text);
        return this;
    }

    /**
     * The stat source the reward video is played for.
     */
    public DoubleRewardDialog setSourceType(int sourceType) {
        // Kept as an int but cast to byte when the ad is played, so values above 127 wrap, e.g.
        // 200 becomes -56.
        this.sourceType = sourceType;
        return this;
    }

    public DoubleRewardDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Checked after the window is up, so each show re-reads whether a reward video loader
        // exists.
        hasAdError = AdLoader.getRewardVideoLoader() == null;
        callback.onShow(hasAdError);
    }

    private void playVideo() {
        // onClick receives the inverse of hasAdError, that is, whether a video can be tried.
        callback.onClick(!hasAdError);
        dismiss();
        if (hasAdError) {
            callback.onResult(false, ERROR_AD_UNAVAILABLE);
            return;
        }
        RewardPopAdManager.showRewardAd(activity, new AdRewardListener() {
            @Override
            public void onAdUnavailable() {
                callback.onResult(false, ERROR_AD_UNAVAILABLE);
            }

            @Override
            public void onRewardResult(boolean success) {
                if (success) {
                    claimDouble();
                } else {
                    callback.onResult(false, ERROR_NOT_REWARDED);
                }
            }
        }, (byte) sourceType);
    }

    /**
     * A credited double reports success, then hands the server's doubled balance to the home
     * page's balance path.
     */
    private void claimDouble() {
        ApiClient.getInstance().fetchRedPacketRainResult(new ApiCallback<RedPacketRainReportResponse>() {
            @Override
            public void onSuccess(RedPacketRainReportResponse response) {
                int ret = response.getRespCommon().getRet();
                // ret serves as both the success flag and the error code, so a success always
                // reports errorCode 0.
                callback.onResult(ret == 0, ret);
                // The balance goes to the home page only when the host is HomeActivity; any other
                // host just gets the result.
                if (ret == 0 && activity instanceof HomeActivity) {
                    ((HomeActivity) activity).updateBalance(response.getBalance());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onResult(false, errorCode);
            }
        });
    }
}
