/*
 * Runs one red packet rain screen. onCreate binds the views and loads the remaining rain count,
 * and that count also gates the packet view. Taps add to caught. collect reports the caught
 * packets to the server and, when they are granted, enables doubling; the doubling request then
 * shows the doubled grant. Each granted result replaces the activity result, so the caller
 * receives the latest amount and balance along with the from value it passed in.
 */
package com.special.answer.giftRain;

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
import com.special.gamebase.net.model.money.RedPacketRainReportResponse;
import com.special.gamebase.net.model.money.RedPacketRainTimesResponse;
import com.special.utils.ToastUtils;

/**
 * Red packet rain: the user taps falling packets, collects what was caught, and may then double
 * it. Rains left are kept in AnswerPrefs; the amount and balance go back to the caller.
 */
@Route(path = "/answer/RedPacketRainActivity")
public class RedPacketRainActivity extends Activity {
    /** Packets in one rain and the amount (hundredths of a yuan) each caught one is worth. */
    private static final int RAIN_PACKETS = 10;
    /**
     * A full rain is worth 10 × 5 = 50 hundredths, i.e. 0.50 yuan.
     */
    private static final int PACKET_AMOUNT = 5;

    /**
     * The caller's from extra, 0 when absent, is echoed back in the result intent.
     */
    private int from;
    private int caught;
    private TextView timesView;
    private TextView caughtView;
    private TextView resultView;
    private View packetView;
    private View collectView;
    private View doubleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_rain);
        from = getIntent().getIntExtra("from", 0);
        timesView = findViewById(R.id.tv_rain_times);
        caughtView = findViewById(R.id.tv_rain_caught);
        resultView = findViewById(R.id.tv_rain_result);
        packetView = findViewById(R.id.iv_rain_packet);
        collectView = findViewById(R.id.btn_rain_collect);
        doubleView = findViewById(R.id.btn_rain_double);
        packetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catchPacket();
            }
        });
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        doubleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectDouble();
            }
        });
        // Called last so every view is bound before the server answer arrives.
        loadTimes();
    }

    private void loadTimes() {
        ApiClient.getInstance().fetchRedPacketRainTimes(new ResponseCallback<RedPacketRainTimesResponse>() {
            @Override
            public void onSuccess(RedPacketRainTimesResponse response) {
                int times = response.getRemainTimes();
                AnswerPrefs.getInstance().setRedPacketRainTimes(times);
                timesView.setText(getString(R.string.task_rain_times, times));
                // Zero rains left disables tapping. This also reruns after each collect, so the
                // count and the gate follow the server.
                packetView.setEnabled(times > 0);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(RedPacketRainActivity.this, message);
            }
        });
    }

    private void catchPacket() {
        // Capped at RAIN_PACKETS: an eleventh tap leaves caught at 10 but still refreshes the
        // text.
        if (caught < RAIN_PACKETS) {
            caught++;
        }
        caughtView.setText(getString(R.string.task_rain_caught, caught, RAIN_PACKETS));
        collectView.setEnabled(true);
    }

    private void collect() {
        // Both buttons stay disabled while the report is in flight, so taps cannot change or
        // resend caught mid-request.
        collectView.setEnabled(false);
        packetView.setEnabled(false);
        // The amount is derived from the count, e.g. 7 caught reports 35.
        ApiClient.getInstance().reportRedPacketRain(caught * PACKET_AMOUNT, caught, RAIN_PACKETS, 0,
                new ResponseCallback<RedPacketRainReportResponse>() {
                    @Override
                    public void onSuccess(RedPacketRainReportResponse response) {
                        if (showResult(response)) {
                            // Reset only on a grant; a refusal keeps the count, while loadTimes
                            // re-enables the packet view when rains remain.
                            caught = 0;
                            doubleView.setEnabled(true);
                        }
                        loadTimes();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        ToastUtils.show(RedPacketRainActivity.this, message);
                        // A failed request restores both buttons so the same catch can be sent
                        // again.
                        collectView.setEnabled(true);
                        packetView.setEnabled(true);
                    }
                });
    }

    private void collectDouble() {
        // Disabled for the request; only a failure re-enables it, so a granted or refused double
        // cannot be requested again from this button.
        doubleView.setEnabled(false);
        ApiClient.getInstance().fetchRedPacketRainResult(new ResponseCallback<RedPacketRainReportResponse>() {
            @Override
            public void onSuccess(RedPacketRainReportResponse response) {
                showResult(response);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(RedPacketRainActivity.this, message);
                doubleView.setEnabled(true);
            }
        });
    }

    /**
     * Shows a granted amount and hands it to the caller; a refusal is toasted. True if granted.
     */
    private boolean showResult(RedPacketRainReportResponse response) {
        if (response.getRespCommon().getRet() != 0) {
            ToastUtils.show(this, response.getRespCommon().getMsg());
            return false;
        }
        // Amounts arrive in hundredths, e.g. randAmount 35 and balance 1235 show as 0.35 and
        // 12.35.
        resultView.setText(getString(R.string.task_reward_result,
                response.getRandAmount() / 100f, response.getBalance() / 100f));
        // setResult replaces any earlier result, so after a double the caller gets the doubled
        // amount and its balance.
        setResult(RESULT_OK, new Intent()
                .putExtra("from", from)
                .putExtra("amount", response.getRandAmount())
                .putExtra("balance", response.getBalance()));
        return true;
    }
}
