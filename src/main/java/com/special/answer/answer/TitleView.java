/*
 * Inflates its layout into itself and keeps the gold and cash text views; callers push numbers in
 * through update and attach the tip's click handler once, after which taps forward to the given
 * listener.
 */
package com.special.answer.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.answer.R;

/**
 * Task-tab title: the gold and cash balances and a cash tip that leads to withdrawing.
 */
public class TitleView extends LinearLayout {

    public interface CashTipClickListener {
        void onCashTipClick();
    }

    private final TextView goldView;
    private final TextView cashView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_task_title, this, true);
        goldView = findViewById(R.id.tv_title_gold);
        cashView = findViewById(R.id.tv_title_cash);
    }

    public void setCashTipOnClickInf(final CashTipClickListener listener) {
        // The listener is captured in the handler, so it must be non-null when a tap arrives.
        findViewById(R.id.tv_cash_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCashTipClick();
            }
        });
    }

    /**
     * Shows the balances; cash is in hundredths of a yuan. The only caller passes animate false.
     */
    public void update(int gold, int cash, boolean animate) {
        goldView.setText(String.valueOf(gold));
        // Cash is divided by 100 for display: 1234 is passed to the format as 12.34.
        cashView.setText(getContext().getString(R.string.task_amount_format, cash / 100f));
    }
}
