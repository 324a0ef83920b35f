/*
 * On create it asks for the held debris and the uncollected debris at once and shows both as lists
 * of id and count. Collect sends the id of the first uncollected kind, shows the held list from
 * the reply and loads the uncollected list again. Every time the held list is shown, the total
 * count is stored and the activity result is replaced with from and that total, which is what
 * HomeActivity gets back for request 666.
 */
package com.special.answer.debris;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.answer.R;
import com.special.answer.config.AnswerPrefs;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.api.ResponseCallback;
import com.special.gamebase.net.model.answer.CollectDebrisResponse;
import com.special.gamebase.net.model.answer.UnreceiveFragmentResponse;
import com.special.utils.ToastUtils;

import java.util.List;

/**
 * Physical exchange: the debris held and the debris won but not collected; collecting moves one
 * kind into the held list. The number of debris held is kept in AnswerPrefs and goes back to the
 * caller.
 */
@Route(path = "/answer/CollectDebrisActivity")
public class CollectDebrisActivity extends Activity {
    /**
     * Read as a byte and sent back as a byte extra, so the caller must put a byte; an int extra
     * reads as the default 0.
     */
    private byte from;
    /**
     * Set only from a non-empty uncollected list; otherwise it keeps its earlier value, 0 before
     * any load.
     */
    private int firstUnreceivedId;
    private TextView heldView;
    private TextView unreceivedView;
    private View collectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_debris);
        from = getIntent().getByteExtra("from", (byte) 0);
        heldView = findViewById(R.id.tv_debris_held);
        unreceivedView = findViewById(R.id.tv_debris_unreceived);
        collectView = findViewById(R.id.btn_debris_collect);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        ApiClient.getInstance().fetchCollectDebris(new ResponseCallback<CollectDebrisResponse>() {
            @Override
            public void onSuccess(CollectDebrisResponse response) {
                showHeld(response.data);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(CollectDebrisActivity.this, message);
            }
        });
        // Runs alongside the held request, so the two replies may arrive in either order.
        loadUnreceived();
    }

    private void loadUnreceived() {
        ApiClient.getInstance().fetchUnreceiveFragment(new ResponseCallback<UnreceiveFragmentResponse>() {
            @Override
            public void onSuccess(UnreceiveFragmentResponse response) {
                StringBuilder text = new StringBuilder();
                for (UnreceiveFragmentResponse.DataBean bean : response.data) {
                    text.append(getString(R.string.task_debris_item, bean.id, bean.count));
                }
                unreceivedView.setText(text);
                // The button needs at least one kind to collect; an empty reply disables it.
                collectView.setEnabled(!response.data.isEmpty());
                if (!response.data.isEmpty()) {
                    firstUnreceivedId = response.data.get(0).id;
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(CollectDebrisActivity.this, message);
            }
        });
    }

    private void collect() {
        // Disabled until the reload of the uncollected list enables it again.
        collectView.setEnabled(false);
        ApiClient.getInstance().collectDebris(firstUnreceivedId, new ResponseCallback<CollectDebrisResponse>() {
            @Override
            public void onSuccess(CollectDebrisResponse response) {
                // A refusal is only shown as a toast; the reply's held list is still shown and the
                // uncollected list reloaded.
                if (response.getRespCommon().getRet() != 0) {
                    ToastUtils.show(CollectDebrisActivity.this, response.getRespCommon().getMsg());
                }
                showHeld(response.data);
                // The reload sets firstUnreceivedId for the next tap.
                loadUnreceived();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(CollectDebrisActivity.this, message);
            }
        });
    }

    private void showHeld(List<CollectDebrisResponse.DataBean> held) {
        StringBuilder text = new StringBuilder();
        int total = 0;
        for (CollectDebrisResponse.DataBean bean : held) {
            text.append(getString(R.string.task_debris_item, bean.id, bean.count));
            // The total sums the counts of all kinds: id 1 with count 2 and id 4 with count 3 give
            // 5.
            total += bean.count;
        }
        heldView.setText(text);
        // The total is stored and set as the result on every render, so the caller gets the latest
        // count even when the user leaves without collecting.
        AnswerPrefs.getInstance().setPhysicalExchangeNumber(total);
        setResult(RESULT_OK, new Intent().putExtra("from", from).putExtra("count", total));
    }
}
