/*
 * Runs a one-shot lottery: tapping start fires a reward request and spins LotteryView, which is
 * told after three seconds to settle on cell 0. When the spin ends, the amount stored by the
 * request decides the outcome. A positive amount refreshes the home screen and, half a second
 * later, swaps this dialog for a RewardDialog; otherwise an error toast closes it. Dismissal from
 * any path releases the withdraw list and halts the spinner.
 */
package com.special.answer.dialog.lottery;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.special.answer.R;
import com.special.answer.answer.AnswerManager;
import com.special.answer.dialog.BaseDialog;
import com.special.answer.dialog.RewardDialog;
import com.special.answer.home.HomeFragment;
import com.special.answer.report.RewardReporter;
import com.special.answer.reward.listener.RewardListener;
import com.special.answer.view.withdraw.WithdrawListView;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.money.GeneralRewardResponse;
import com.special.utils.ToastUtils;

public class LotteryDialog extends BaseDialog {

    /**
     * Stays 0 until a successful response with ret 0 arrives, and 0 is read at spin end as
     * failure.
     */
    private int rewardAmount = 0;
    /**
     * Server balance from the same response; it is only copied into AnswerManager when positive.
     */
    private int balance;

    public LotteryDialog(@NonNull Activity activity) {
        super(activity);
    }

    public static void showLottery(Activity activity) {
        new LotteryDialog(activity).show();
    }

    @Override
    public void show() {
        View contentView = inflate(R.layout.ans_dialog_lottery);
        WithdrawListView withdrawListView = contentView.findViewById(R.id.view_withdraw_list);
        LotteryView lotteryView = contentView.findViewById(R.id.lv_lottery);
        View ivStart = contentView.findViewById(R.id.iv_start);
        lotteryView.setListener(() -> onSpinEnd(lotteryView));
        ivStart.setOnClickListener(v -> onStartClick(lotteryView, v));
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        setOnDismissListener(di -> onDismissed(withdrawListView, lotteryView, di));
        setContentView(contentView);
        super.show();
        // Action 1 marks the dialog being shown; 2 is a start tap and 3 a close tap.
        reportEvent(1);
    }

    private void onSpinEnd(LotteryView lotteryView) {
        // If the request failed, returned a nonzero ret, or had not yet answered when the spin
        // finished, rewardAmount is still 0 and this path runs.
        if (rewardAmount <= 0) {
            ToastUtils.show(getContext(), getContext().getResources().getString(R.string.common_string_network_error));
            dismiss();
            return;
        }
        refreshHome();
        // The 500 ms pause leaves the final highlighted cell visible before the dialog closes.
        lotteryView.postDelayed(() -> claimReward(), 500);
    }

    private void claimReward() {
        dismiss();
        if (activity != null) {
            new RewardDialog(activity).show(2, rewardAmount, 0, new RewardListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    private void onStartClick(LotteryView lotteryView, View ivStart) {
        // Ignoring taps while spinning keeps one request and one spin per round.
        if (!lotteryView.isRunning()) {
            requestReward();
            reportEvent(2);
            lotteryView.start();
            // The stop is requested after 3000 ms, but the view still decelerates and walks to
            // cell 0 before onSpinEnd fires.
            lotteryView.postDelayed(() -> stopSpin(lotteryView), 3000);
        }
    }

    private static void stopSpin(LotteryView lotteryView) {
        if (lotteryView != null) {
            lotteryView.stopAt(0);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
        reportEvent(3);
    }

    /**
     * Static and given its views as arguments, so it reads no fields; stopping the view ends its
     * background spin loop.
     */
    private static void onDismissed(WithdrawListView withdrawListView, LotteryView lotteryView, DialogInterface di) {
        if (withdrawListView != null) {
            withdrawListView.release();
        }
        if (lotteryView != null) {
            lotteryView.stop();
        }
    }

    private void refreshHome() {
        try {
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // Only the first fragment is checked; an empty list throws here and is swallowed
                // by the catch below.
                Fragment fragment = fm.getFragments().get(0);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshData();
                    if (balance > 0) {
                        AnswerManager.getInstance().balance = balance;
                        ((HomeFragment) fragment).updateBalance();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestReward() {
        ApiClient.getInstance().claimGeneralReward(3, 0, new ApiCallback<GeneralRewardResponse>() {
            @Override
            public void onSuccess(GeneralRewardResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            public void handleResponse(GeneralRewardResponse response) {
                if (response != null && response.getRespCommon() != null) {
                    if (response.getRespCommon().getRet() != 0) {
                    } else {
                        rewardAmount = response.getRandAmount();
                        balance = response.getBalance();
                    }
                }
            }
        });
    }

    private void reportEvent(int action) {
        RewardReporter.report(action, 5, 4);
    }
}
