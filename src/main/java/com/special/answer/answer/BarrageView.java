/*
 * Holds a list and a position. start posts a runnable on the view's own queue that shows the entry
 * at the position, advances the position around the list, and reposts itself every INTERVAL_MS.
 * setData resets the position and stops the cycle, so start must be called again after new data.
 * Detaching from the window also stops it.
 */
package com.special.answer.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.special.answer.R;
import com.special.gamebase.net.model.answer.BarrageListResponse;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Small barrage line: shows one entry at a time and moves to the next every two seconds.
 */
public class BarrageView extends TextView {
    private static final long INTERVAL_MS = 2000;

    private List<BarrageListResponse.DataBean> data;
    private int index;
    /**
     * The runnable reposts itself after each entry, so one post keeps the cycle running until it
     * is removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list clears the line and stops it.
     */
    public void setData(List<BarrageListResponse.DataBean> data) {
        this.data = data;
        index = 0;
        // Stopping here keeps showNext from reading a list replaced under it; a non-null list
        // stays idle until start.
        removeCallbacks(next);
        if (data == null) {
            setText("");
        }
    }

    /**
     * Cycles through the entries last set; AnswerHeaderView starts it only with at least one.
     */
    public void start() {
        // Removing first keeps repeated start calls from running two cycles at once.
        removeCallbacks(next);
        post(next);
    }

    private void showNext() {
        BarrageListResponse.DataBean bean = data.get(index);
        // Wraps around: with 3 entries the index goes 0, 1, 2, 0.
        index = (index + 1) % data.size();
        // The pattern gives at most one decimal and drops a trailing .0, so an amount of 8 shows
        // as 8元.
        String amount = new DecimalFormat("#####.#").format(bean.amount) + "元";
        setText(getResources().getString(R.string.barrage_forma2, bean.nickname, amount));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
