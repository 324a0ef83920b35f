/*
 * Shows a list of MainBean entries as icon-and-title rows in a RecyclerView and passes row clicks
 * to one listener. The constructor works out a fixed row height once. Each bind fills the row's
 * views, applies that height when it is large enough, and attaches a click handler that reads the
 * listener only when the row is tapped.
 */
package com.special.answer.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.answer.R;
import com.special.answer.bean.MainBean;
import com.special.utils.ScreenUtils;
import com.special.utils.DensityUtils;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {

    private Context             context;
    private List<MainBean> items;
    /**
     * Pixel height for every row: one third of the screen height left after the status bar and the
     * 136dp margin, worked out once in the constructor.
     */
    private int                 itemHeight;
    private OnItemClickListener itemClickListener;

    public MainAdapter(Context context, List<MainBean> items) {
        this.context = context;
        this.items = items;
        // Split the screen height left after the status bar and a 136dp margin into three rows
        this.itemHeight = (ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - DensityUtils.dp2px(context, 136.0F)) / 3;
    }

    /**
     * Inflates the row layout without attaching it, so the RecyclerView does the attaching.
     */
    @NonNull
    public MainViewHolder createItem(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.ans_item_main, parent, false));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    /**
     * A null bean leaves the icon and title as they were, but the height and click handler are
     * still set.
     */
    public void bindItem(@NonNull MainViewHolder holder, int position) {
        final MainBean bean = items.get(position);
        if (bean != null) {
            holder.icon.setImageResource(bean.getIconRes());
            holder.title.setText(bean.getTitleRes());
        }
        // The height is applied only above 300px. Example: a 1920px screen, a 72px status bar and
        // 136dp = 408px give (1920-72-408)/3 = 480, so 480 is used.
        if (itemHeight > 300) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = itemHeight;
            holder.itemView.setLayoutParams(lp);
        }
        // The position and bean are captured at bind time, so a click reports them as they were
        // when the row was last bound, and the bean may be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MainViewHolder instances.
        bindItem((MainViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView  title;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_ans_main_icon);
            title = itemView.findViewById(R.id.tv_ans_main_title);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position, MainBean bean);

    }

    /**
     * A listener set after binding still applies to bound rows, since the click handler looks up
     * the field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
