/*
 * A random red packet dialog with a settable title and subtitle. Its open button passes source 15
 * to openWithAd, so the dialog closes and a reward ad plays, and the outcome goes to the listeners
 * set on RedPacketAdDialog.
 */
package com.special.answer.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.special.answer.R;

/**
 * The random red packet: a title and subtitle; opening it plays a reward ad.
 */
public class RandomRewardDialog extends RedPacketAdDialog {
    private final TextView titleView;
    private final TextView subtitleView;

    public RandomRewardDialog(Activity activity) {
        // Both listeners must be set before use, because the superclass calls them without null
        // checks.
        super(activity);
        View root = inflate(R.layout.dialog_random_reward);
        setContentView(root);
        titleView = root.findViewById(R.id.tv_random_title);
        subtitleView = root.findViewById(R.id.tv_random_subtitle);
        root.findViewById(R.id.btn_random_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithAd((byte) 15);
            }
        });
        root.findViewById(R.id.iv_random_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public RandomRewardDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public RandomRewardDialog setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        return this;
    }
}
