/*
 * Read-only account snapshot with four int counters and one string, exposed through getters only.
 * A field that was never filled reads 0, or null for wxAccount, so callers of getWxAccount must
 * handle null.
 */
package com.special.gamebase.net.model.user;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The account's balance, bound WeChat account and remaining rain times, cash and random red packets.
 */
public class UserInfoResponse extends BaseHttpResponse {
    private int balance;
    private String wxAccount;
    private int rainTimes;
    private int cashRemainCt;
    private int randomRemainCt;

    public int getBalance() {
        return balance;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public int getRainTimes() {
        return rainTimes;
    }

    public int getCashRemainCt() {
        return cashRemainCt;
    }

    public int getRandomRemainCt() {
        return randomRemainCt;
    }
}
