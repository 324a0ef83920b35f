/*
 * Read-only withdrawal reply; balance reads 0 whenever the field was never filled.
 */
package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The balance left after the withdrawal.
 */
public class WithdrawResponse extends BaseHttpResponse {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
