package com.special.answer.answer;

import android.util.TypedValue;
import android.widget.TextView;

import com.special.answer.R;
import com.special.answer.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** AnswerHeaderView's title sizes. */
@RunWith(RobolectricTestRunner.class)
public class AnswerHeaderViewTest {

    private static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void titleSizeByLengthScaledDownOnly() {
        HomeFragment.hideBarrage = false;
        HomeFragment.fontScale = 1f;
        HomeFragment.minScale = 0.8f;
        AnswerHeaderView header = new AnswerHeaderView(RuntimeEnvironment.getApplication());
        TextView title = header.findViewById(R.id.tv_question_title);

        header.setTitle("一年有几个季节？");
        assertEquals(dp(22 * 0.8f), title.getTextSize(), 0.01);
        header.setTitle("一二三四五六七八九十一二三四五六七八九十一");
        assertEquals(dp(18 * 0.8f), title.getTextSize(), 0.01);

        HomeFragment.minScale = 1.5f;
        header.setTitle("短题");
        assertEquals(dp(22), title.getTextSize(), 0.01);
        header.setTitle("");
        assertEquals("短题", title.getText().toString());
    }
}
