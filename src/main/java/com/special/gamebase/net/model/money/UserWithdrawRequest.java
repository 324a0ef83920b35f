/*
 * Withdrawal request body built only through setters; its three ints default to 0, so any value
 * not set goes out as 0.
 */
package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpRequest;

public class UserWithdrawRequest extends BaseHttpRequest {
    private int money;
    private int withdraw_level;
    private int withdraw_type;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setWithdraw_level(int withdraw_level) {
        this.withdraw_level = withdraw_level;
    }

    public void setWithdraw_type(int withdraw_type) {
        this.withdraw_type = withdraw_type;
    }
}
