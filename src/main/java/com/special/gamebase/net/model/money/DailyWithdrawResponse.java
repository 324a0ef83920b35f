package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The amount withdrawn for the level and the balance left.
 */
public class DailyWithdrawResponse extends BaseHttpResponse {
    private int amount;
    private int balance;

    public int getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }
}
