/*
 * Binds LuckListAdapter rows into one holder directly, without a RecyclerView. The paused main
 * looper's clock is moved by hand to drive a row's countdown. The first test lets a three-second
 * countdown run out and checks that the row turns expired. The second rebinds the holder to
 * another row and checks that the old countdown neither touches the holder nor changes its own
 * bean.
 */
package com.special.answer.answer;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.special.answer.R;
import com.special.answer.bean.DailyDrawBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** LuckListAdapter's counting-down row running out. */
@RunWith(RobolectricTestRunner.class)
public class LuckListAdapterTest {

    @Test
    public void countingDownRowTicksThenExpires() {
        DailyDrawBean bean = new DailyDrawBean();
        bean.day_level = "5";
        bean.reach_level = "5";
        // Status 2 with expire_time 3 is the counting-down row used in both tests, with three
        // seconds left.
        bean.btn_status = 2;
        bean.expire_time = 3;
        LuckListAdapter adapter = new LuckListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(bean));
        LuckListAdapter.LuckViewHolder holder = adapter.inflateHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindHolder(holder, 0);
        TextView button = holder.itemView.findViewById(R.id.tv_withdraw);
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Tapping before expiry shows a toast, whose text is asserted verbatim.
        button.performClick();
        assertEquals("余额不足，答题赚取余额吧～", ShadowToast.getTextOfLatestToast());

        // After 1.5 s of the 3 s, the label reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:02", time.getText().toString());
        // Another 3 s passes the end: the bean's status becomes 3, the time label is hidden and
        // the divider is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, bean.btn_status);
        assertEquals("已过期", button.getText().toString());
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.view_line).getVisibility());
        // An expired row answers a tap with a different toast.
        button.performClick();
        assertEquals("奖励已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledHolderKeepsOnlyItsNewRow() {
        DailyDrawBean counting = new DailyDrawBean();
        counting.btn_status = 2;
        counting.expire_time = 3;
        DailyDrawBean locked = new DailyDrawBean();
        locked.btn_status = 0;
        LuckListAdapter adapter = new LuckListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(counting, locked));
        LuckListAdapter.LuckViewHolder holder = adapter.inflateHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindHolder(holder, 0);
        // Binding the same row twice and then another row must leave no duplicate or leftover
        // timer on the holder.
        adapter.bindHolder(holder, 0);
        adapter.bindHolder(holder, 1);

        // Five seconds is past the first row's three-second expiry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        assertEquals(View.GONE, time.getVisibility());
        assertEquals("", time.getText().toString());
        assertEquals("提现", ((TextView) holder.itemView.findViewById(R.id.tv_withdraw)).getText().toString());
        // The counting bean stays at status 2, because its countdown no longer runs once the
        // holder shows another row.
        assertEquals(2, counting.btn_status);
    }
}
