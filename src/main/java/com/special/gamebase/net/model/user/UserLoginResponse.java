/*
 * Read-only login reply; LoginManager checks that the common return code is 0 before storing both
 * values in UserSession.
 */
package com.special.gamebase.net.model.user;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The account's token and, once WeChat is bound, its WeChat account.
 */
public class UserLoginResponse extends BaseHttpResponse {
    private String token;
    private String wxAccount;

    public String getToken() {
        return token;
    }

    public String getWxAccount() {
        return wxAccount;
    }
}
