/*
 * Each show call inflates a fresh layout, sets the lottery title and the amount text, and wires
 * confirm and close. It then sets the layout as content and shows the window.
 */
package com.special.answer.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.special.answer.R;
import com.special.answer.reward.listener.RewardListener;

import java.util.Locale;

/**
 * Shows a granted reward (amount in hundredths of a yuan); its only caller is the lucky wheel
 * (type 2). Confirm reports success, close reports failure; both dismiss.
 */
public class RewardDialog extends BaseDialog {

    public RewardDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void show(int type, int amount, int extra, final RewardListener listener) {
        View view = inflate(R.layout.ans_dialog_reward);
        TextView title = view.findViewById(R.id.tv_reward_title);
        title.setText(R.string.reward_title_lottery);
        TextView amountText = view.findViewById(R.id.tv_reward_amount);
        // Two decimals in the US locale keep a dot separator whatever the device locale, e.g. 150
        // gives 1.50元.
        amountText.setText(String.format(Locale.US, "%.2f元", amount / 100.0));
        view.findViewById(R.id.btn_reward_confirm).setOnClickListener(v -> {
            // Both buttons dismiss before calling the listener, and a null listener only
            // dismisses.
            dismiss();
            if (listener != null) {
                listener.onSuccess();
            }
        });
        view.findViewById(R.id.iv_reward_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onFailure();
            }
        });
        setContentView(view);
        show();
    }
}
