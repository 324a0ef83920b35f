package com.special.gamebase.net.model;

import com.special.gamebase.user.UserSession;

/**
 * Fields sent with every request: the user's token, by which the server knows the account, and
 * the send time.
 */
public class Common {
    private String token;
    private long ts;

    public static Common newInstance() {
        Common common = new Common();
        common.token = UserSession.getInstance().getToken();
        common.ts = System.currentTimeMillis();
        return common;
    }
}
