/*
 * A RecyclerView that owns its row list and adapter and requests the withdraw list each time it is
 * attached. It copies each server row into a DailyDrawBean and redraws. The released flag is the
 * only guard against updates after the host is done, and load clears it again.
 */
package com.special.answer.view.withdraw;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.special.answer.answer.LuckListAdapter;
import com.special.answer.bean.DailyDrawBean;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.withdraw.WithdrawListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily withdraw rows from the server, shown through LuckListAdapter. Loads when attached;
 * after release() a late reply is dropped.
 */
public class WithdrawListView extends RecyclerView {
    private final List<DailyDrawBean> rows = new ArrayList<>();
    private final LuckListAdapter adapter;
    /**
     * Set by release and reset by load; checked in the reply so a late answer does not touch the
     * rows.
     */
    private boolean released;

    public WithdrawListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new LuckListAdapter(context, rows);
        setAdapter(adapter);
    }

    public void setWithdrawListener(LuckListAdapter.WithdrawListener listener) {
        adapter.setCallback(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach sends a fresh request, so detaching and reattaching reloads the list.
        load();
    }

    public void load() {
        // Cleared so a view can load again after release; a reply to an earlier request that is
        // still pending also gets through after this.
        released = false;
        ApiClient.getInstance().fetchWithdrawList(new ApiCallback<WithdrawListResponse>() {
            @Override
            public void onSuccess(WithdrawListResponse response) {
                // A null data leaves the current rows as they are instead of emptying them.
                if (released || response.data == null) {
                    return;
                }
                // Clears before refilling, so a reload replaces the rows instead of appending to
                // them.
                rows.clear();
                for (WithdrawListResponse.DataBean data : response.data) {
                    DailyDrawBean bean = new DailyDrawBean();
                    bean.day_level = data.day_level;
                    bean.reach_level = data.reach_level;
                    bean.middle_desc = data.middle_desc;
                    bean.btn_status = data.btn_status;
                    bean.expire_time = data.expire_time;
                    rows.add(bean);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void release() {
        released = true;
    }
}
