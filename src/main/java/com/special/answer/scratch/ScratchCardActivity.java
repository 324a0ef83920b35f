/*
 * Fetches the card state on open; each tap reports one scratch and then fetches again, so the
 * remaining count, the button state and the stored round count follow the server's latest reply.
 * The amount comes from the fetch. After an accepted report it is shown with the new balance and
 * set as the activity result, together with the from extra.
 */
package com.special.answer.scratch;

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
import com.special.gamebase.net.model.scratch.ScratchCardReportResponse;
import com.special.gamebase.net.model.scratch.ScratchCardResponse;
import com.special.utils.ToastUtils;

/**
 * Scratch card: shows the cards left; scratching one reports it and adds its amount. The cards
 * scratched this round are kept in AnswerPrefs; the amount and balance go back to the caller.
 */
@Route(path = "/card/scratch_card")
public class ScratchCardActivity extends Activity {
    /** Cards in a round; TaskFragment refuses entry once all are scratched. */
    public static final int ROUND_CARDS = 20;

    /**
     * The caller's from extra, 0 when absent, echoed back in the result.
     */
    private int from;
    /**
     * Amount from the last fetch, in hundredths of the displayed unit.
     */
    private int amount;
    private TextView remainView;
    private TextView resultView;
    private View cardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        from = getIntent().getIntExtra("from", 0);
        remainView = findViewById(R.id.tv_scratch_remain);
        resultView = findViewById(R.id.tv_scratch_result);
        cardView = findViewById(R.id.btn_scratch_card);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scratch();
            }
        });
        loadCard();
    }

    private void loadCard() {
        ApiClient.getInstance().fetchScratchCard(new ResponseCallback<ScratchCardResponse>() {
            @Override
            public void onSuccess(ScratchCardResponse response) {
                int remain = response.getRemainCt();
                amount = response.getAmount();
                // Derives the scratched count from what is left: with 20 cards and 15 remaining, 5
                // are stored as scratched this round.
                AnswerPrefs.getInstance().setScratchCardTimesCurrentRound(ROUND_CARDS - remain);
                remainView.setText(getString(R.string.task_scratch_remain, remain));
                // With zero cards left the button stays disabled; a failed fetch leaves the button
                // as it was.
                cardView.setEnabled(remain > 0);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(ScratchCardActivity.this, message);
            }
        });
    }

    private void scratch() {
        // Disabled before the request so repeated taps cannot send extra reports. The next
        // successful fetch or a failed report turns it back on.
        cardView.setEnabled(false);
        ApiClient.getInstance().reportScratchCard(1, 1, new ResponseCallback<ScratchCardReportResponse>() {
            @Override
            public void onSuccess(ScratchCardReportResponse response) {
                // A non-zero ret means the server refused: its message is shown and no result is
                // set.
                if (response.getRespCommon().getRet() != 0) {
                    ToastUtils.show(ScratchCardActivity.this, response.getRespCommon().getMsg());
                } else {
                    // For example, amount 50 and balance 1230 show as 0.5 and 12.3.
                    resultView.setText(getString(R.string.task_reward_result, amount / 100f,
                            response.getBalance() / 100f));
                    // Replaces any earlier result, so after several scratches the caller receives
                    // the last card's amount and balance.
                    setResult(RESULT_OK, new Intent()
                            .putExtra("from", from)
                            .putExtra("amount", amount)
                            .putExtra("balance", response.getBalance()));
                }
                // Fetches again whether or not the report was accepted, which refreshes the
                // remaining count and the next card's amount.
                loadCard();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(ScratchCardActivity.this, message);
                // The card state is not fetched again on this path.
                cardView.setEnabled(true);
            }
        });
    }
}
