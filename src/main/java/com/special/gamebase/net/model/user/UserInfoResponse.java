package com.special.gamebase.net.model.user;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The account's balance and bound WeChat account.
 */
public class UserInfoResponse extends BaseHttpResponse {
    private int balance;
    private String wxAccount;

    public int getBalance() {
        return balance;
    }

    public String getWxAccount() {
        return wxAccount;
    }
}
