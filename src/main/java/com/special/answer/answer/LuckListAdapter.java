/*
 * RecyclerView adapter that draws one row per DailyDrawBean. Each row shows
 * "day_level/reach_level" progress, a description and a withdraw button styled by btn_status.
 * Status 2 also gets a live countdown. bindHolder writes the row and may start a CountDownTimer
 * kept in the holder; that timer formats each tick with formatCountdown. When it finishes, it sets
 * the bean's status to 3 and rebinds the same holder. A click shows a toast for the current
 * status, passes position and status to the optional WithdrawListener, and reports a StatEvent for
 * the first two rows.
 */
package com.special.answer.answer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.answer.R;
import com.special.answer.bean.DailyDrawBean;
import com.special.answer.stat.StatEvent;
import com.special.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

public class LuckListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored by reference. Beans in it are changed in place when a countdown ends, so the expired
     * status stays for later binds of that position.
     */
    private List<DailyDrawBean> dataList;
    private WithdrawListener callback;

    public LuckListAdapter(Context context, List<DailyDrawBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class LuckViewHolder extends RecyclerView.ViewHolder {
        private TextView progressText;
        private TextView totalProgressText;
        private TextView descText;
        private TextView withdrawButton;
        private TextView timeText;
        private View lineView;
        /**
         * Holds at most one running timer per holder. Holders are recycled across positions, so
         * this is cancelled at the start of every bind.
         */
        private CountDownTimer countDownTimer;

        public LuckViewHolder(View itemView) {
            super(itemView);
            progressText = itemView.findViewById(R.id.progress);
            totalProgressText = itemView.findViewById(R.id.total_progress);
            descText = itemView.findViewById(R.id.tv_desc);
            withdrawButton = itemView.findViewById(R.id.tv_withdraw);
            timeText = itemView.findViewById(R.id.tv_time);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LuckViewHolder) holder, position);
    }

    /**
     * viewType is ignored, so every row uses the same layout. It is inflated with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    public LuckViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.luck_list_item, parent, false);
        return new LuckViewHolder(itemView);
    }

    /**
     * Binds one row. The countdown's onFinish also calls this again with the same holder and
     * position to redraw the row as expired. A countdown that the holder still runs for an earlier
     * bind is cancelled first, so it never writes into the row bound now.
     */
    public void bindHolder(final LuckViewHolder holder, final int position) {
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        final DailyDrawBean bean = dataList.get(position);
        // A null entry returns before any view is touched, so the row keeps what its previous bind
        // drew.
        if (null == bean) return;
        holder.progressText.setText(bean.day_level);
        holder.totalProgressText.setText("/" + bean.reach_level);
        holder.descText.setText(bean.middle_desc);

        // Of the handled statuses, only 2 makes timeText VISIBLE, and that is what starts a
        // countdown below. A status outside 0..4 leaves the styling from the previous bind.
        if (bean.btn_status == 0) {
            //不可领取
            holder.withdrawButton.setBackgroundResource(R.drawable.bg_no_withdraw);
            holder.withdrawButton.setText(context.getResources().getText(R.string.daily_withdraw));
            holder.withdrawButton.setTextColor(context.getResources().getColor(R.color.color_6C4731));
            holder.timeText.setVisibility(View.GONE);
            holder.descText.setTextColor(Color.parseColor("#6C4731"));
            holder.lineView.setVisibility(View.GONE);

        } else if (bean.btn_status == 1) {
            //可领取
            holder.withdrawButton.setBackgroundResource(R.drawable.bg_can_withdraw);
            holder.withdrawButton.setText(context.getResources().getText(R.string.daily_withdraw));
            holder.withdrawButton.setTextColor(context.getResources().getColor(R.color.color_6C4731));
            holder.timeText.setVisibility(View.GONE);
            holder.descText.setTextColor(Color.parseColor("#6C4731"));
            holder.lineView.setVisibility(View.GONE);

        } else if (bean.btn_status == 2) {
            //显示倒计时
            holder.withdrawButton.setBackgroundResource(R.drawable.bg_can_withdraw);
            holder.withdrawButton.setText(context.getResources().getText(R.string.daily_withdraw));
            holder.withdrawButton.setTextColor(context.getResources().getColor(R.color.color_6C4731));
            holder.timeText.setVisibility(View.VISIBLE);
            holder.descText.setTextColor(Color.parseColor("#F47961"));
            holder.lineView.setVisibility(View.GONE);

        } else if (bean.btn_status == 3) {
            //时间过期, 变成不可领取状态
            holder.withdrawButton.setBackgroundResource(R.drawable.bg_no_withdraw);
            holder.withdrawButton.setTextColor(context.getResources().getColor(R.color.color_6C4731));
            holder.withdrawButton.setText(context.getResources().getText(R.string.daily_withdraw_overtime));
            holder.timeText.setVisibility(View.GONE);
            holder.descText.setTextColor(context.getResources().getColor(R.color.color_E7712A));
            holder.lineView.setVisibility(View.VISIBLE);

        } else if (bean.btn_status == 4) {
            //已领取
            holder.withdrawButton.setBackgroundResource(R.drawable.trasfrom_bg);
            holder.withdrawButton.setText("已提现");
            holder.timeText.setVisibility(View.GONE);
            holder.descText.setTextColor(Color.parseColor("#F47961"));
            holder.lineView.setVisibility(View.GONE);

        }

        if (holder.timeText.getVisibility() == View.VISIBLE) {
            // expire_time counts seconds, turned into milliseconds with one tick per second. For
            // example, expire_time 90 gives 90000 ms, and the first tick reads about "01:29". A
            // value of 1 or less hides the text but keeps its space, because INVISIBLE is used
            // rather than GONE.
            if (bean.expire_time > 1) {
                holder.countDownTimer = new CountDownTimer(bean.expire_time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished <= 0) {
                            return;
                        }
                        // Integer division floors the value, so 89500 ms becomes 89 s and displays
                        // as "01:29".
                        holder.timeText.setText(formatCountdown(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Changing the bean first makes the rebind take the status 3 branch. No
                        // new countdown starts then, because timeText becomes GONE.
                        bean.btn_status = 3;
                        bindHolder(holder, position);
                    }
                }.start();
            } else {
                holder.timeText.setVisibility(View.INVISIBLE);
            }
        }


        // The listener is replaced on each bind. It reads bean.btn_status when clicked, so a
        // countdown that expired after binding is seen.
        holder.withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bean.btn_status == 0) {
                    ToastUtils.show(context, "答题数量不足，请继续努力哦");

                } else if (bean.btn_status == 1) {

                } else if (bean.btn_status == 2) {
                    ToastUtils.show(context, "余额不足，答题赚取余额吧～");

                } else if (bean.btn_status == 3) {
                    ToastUtils.show(context, "奖励已失效");

                }
                // Runs for every status, including 1 and 4, which show no toast.
                if (callback != null) {
                    callback.onWithdraw(position, bean.btn_status);
                }

                // Only positions 0 and 1 are reported. The status is shifted by one, so status 0
                // is sent as 1.
                if (position == 0) {
                    new StatEvent().setAction((byte) 4).setFirstItemStatus((byte) (bean.btn_status + 1)).report();
                } else if (position == 1) {
                    new StatEvent().setAction((byte) 4).setSecondItemStatus((byte) (bean.btn_status + 1)).report();
                }
            }
        });
    }

    /**
     * Turns a count of seconds into "HH:MM:SS" when at least an hour or a day remains, otherwise
     * into "MM:SS". Days are not printed: 90061 s gives days 1, hours 1, minutes 1, seconds 1,
     * which prints "01:01:01". 125 s prints "02:05".
     */
    public static String formatCountdown(long second) {
        StringBuilder sb = new StringBuilder();
        long days = second / 86400;            //转换天数
        long hours = (second % 86400) / 3600;    //剩余的小时
        long minutes = (second % 3600) / 60;    //剩余的分钟数
        long seconds = second % 60;            //剩余的秒数
        DecimalFormat formatter = new DecimalFormat("00");
        if (days > 0 || hours > 0){
            sb.append(formatter.format(hours)).append(":").append(formatter.format(minutes)).append(":").append(formatter.format(seconds));
        } else {
            sb.append(formatter.format(minutes)).append(":").append(formatter.format(seconds));
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Receives the row position and the status that held at the moment of the click.
     */
    public interface WithdrawListener {
        void onWithdraw(int position, int btnStatus);
    }

    public void setCallback(WithdrawListener callback) {
        this.callback = callback;
    }
}
