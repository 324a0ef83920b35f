/*
 * Shows the stored remaining count and enables the open button only when that count is above zero.
 * Each tap disables the button and asks the server for a type 2 reward. On success it stores the
 * new remaining count and sets from, the amount and the balance as the result, which HomeActivity
 * reads for request 802. A refusal sets the stored count to zero, and a network failure enables
 * the button again.
 */
package com.special.answer.cash;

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
import com.special.gamebase.net.model.money.GeneralRewardResponse;
import com.special.utils.ToastUtils;

/**
 * Cash red packet: opening one claims the general reward of type 2. The packets left are kept in
 * AnswerPrefs; the amount and balance go back to the caller.
 */
@Route(path = "/cash/redpacket")
public class CashRedPacketActivity extends Activity {
    private static final int REWARD_TYPE_CASH = 2;

    private int from;
    private TextView remainView;
    private TextView resultView;
    private View openView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_red_packet);
        // from is sent back in the result unchanged.
        from = getIntent().getIntExtra("from", 0);
        remainView = findViewById(R.id.tv_cash_remain);
        resultView = findViewById(R.id.tv_cash_result);
        openView = findViewById(R.id.btn_cash_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        showRemain(AnswerPrefs.getInstance().getCashRedPacketRemainCount());
    }

    private void showRemain(int remain) {
        remainView.setText(getString(R.string.task_cash_remain, remain));
        openView.setEnabled(remain > 0);
    }

    private void open() {
        // Disabled before the request, so a double tap sends only one claim; after a success,
        // showRemain decides whether to enable it again.
        openView.setEnabled(false);
        ApiClient.getInstance().claimGeneralReward(REWARD_TYPE_CASH, 0, new ResponseCallback<GeneralRewardResponse>() {
            @Override
            public void onSuccess(GeneralRewardResponse response) {
                // A refusal means the server has no cash red packet left for this user.
                if (response.getRespCommon().getRet() != 0) {
                    ToastUtils.show(CashRedPacketActivity.this, response.getRespCommon().getMsg());
                    AnswerPrefs.getInstance().setCashRedPacketRemainCount(0);
                    showRemain(0);
                    return;
                }
                // The server's count, not a local decrement, becomes the stored value, so a stored
                // count out of step with the server is corrected here.
                AnswerPrefs.getInstance().setCashRedPacketRemainCount(response.getRemainCt());
                showRemain(response.getRemainCt());
                // Amounts arrive in hundredths of a yuan: a randAmount of 150 is passed as 1.5.
                resultView.setText(getString(R.string.task_reward_result,
                        response.getRandAmount() / 100f, response.getBalance() / 100f));
                // Each successful open replaces the result, so after several opens the caller sees
                // only the last amount but the latest balance.
                setResult(RESULT_OK, new Intent()
                        .putExtra("from", from)
                        .putExtra("amount", response.getRandAmount())
                        .putExtra("balance", response.getBalance()));
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(CashRedPacketActivity.this, message);
                openView.setEnabled(true);
            }
        });
    }
}
