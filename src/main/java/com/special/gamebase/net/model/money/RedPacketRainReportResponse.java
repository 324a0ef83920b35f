/*
 * Read-only reply to a red-packet rain report; there are no setters, so both ints stay 0 unless
 * filled from outside.
 */
package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The amount granted and the new balance.
 */
public class RedPacketRainReportResponse extends BaseHttpResponse {
    private int randAmount;
    private int balance;

    public int getRandAmount() {
        return randAmount;
    }

    public int getBalance() {
        return balance;
    }
}
