package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The amount granted, the new balance and how many of this reward remain.
 */
public class GeneralRewardResponse extends BaseHttpResponse {
    private int randAmount;
    private int balance;
    private int remainCt;

    public int getRandAmount() {
        return randAmount;
    }

    public int getBalance() {
        return balance;
    }

    public int getRemainCt() {
        return remainCt;
    }
}
