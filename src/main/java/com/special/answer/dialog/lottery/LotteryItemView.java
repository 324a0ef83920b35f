/*
 * An image slot whose selected state and background drawable are switched together by setFocus;
 * each slot starts unfocused when inflated from XML.
 */
package com.special.answer.dialog.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.special.answer.R;

/**
 * One slot of the lucky wheel; the walking highlight sets its focus.
 */
public class LotteryItemView extends ImageView {

    public LotteryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocus(false);
    }

    public void setFocus(boolean focus) {
        // Setting the selected state and the background together keeps the two in step.
        setSelected(focus);
        setBackgroundResource(focus ? R.drawable.lottery_item_focus : R.drawable.lottery_item_normal);
    }
}
