/*
 * A red packet dialog for new users: it shows a formatted amount, and its open button hands source
 * 14 to openWithAd, which closes the dialog and plays the reward ad.
 */
package com.special.answer.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.special.answer.R;

/**
 * The new user's red packet: shows its amount; opening it plays a reward ad.
 */
public class NewUserRewardDialog extends RedPacketAdDialog {
    private final TextView amountView;

    public NewUserRewardDialog(Activity activity) {
        // The superclass constructor registers the dismiss listener, so setDialogListener must be
        // called before the dialog is shown or closed.
        super(activity);
        View root = inflate(R.layout.dialog_new_user_reward);
        setContentView(root);
        amountView = root.findViewById(R.id.tv_new_user_amount);
        root.findViewById(R.id.btn_new_user_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithAd((byte) 14);
            }
        });
        root.findViewById(R.id.iv_new_user_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public NewUserRewardDialog setAmount(String amount) {
        // The string is placed into the resource format unchanged, with no unit conversion here.
        amountView.setText(activity.getString(R.string.task_new_user_amount, amount));
        return this;
    }
}
