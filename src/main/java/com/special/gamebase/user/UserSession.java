/*
 * Stores the session through BasePrefs' string accessors, with a single instance handed out by
 * SingletonHolder. The private constructor leaves getInstance as the only way in.
 */
package com.special.gamebase.user;

import com.special.common.prefs.BasePrefs;
import com.special.utils.SingletonHolder;

/**
 * The signed-in user: the server's token and the bound WeChat account, kept in the app's prefs.
 */
public class UserSession extends BasePrefs {
    private static final SingletonHolder<UserSession> sInstance = new SingletonHolder<UserSession>() {
        @Override
        protected UserSession createInstance() {
            return new UserSession();
        }
    };

    private UserSession() {
    }

    public static UserSession getInstance() {
        return sInstance.get();
    }

    public String getToken() {
        // Returns an empty string, not null, when no token was ever stored, so callers should test
        // for emptiness.
        return getString("user_token", "");
    }

    public void setToken(String token) {
        putString("user_token", token);
    }

    public String getWxAccount() {
        // This is also empty until a login reply has supplied an account.
        return getString("user_wx_account", "");
    }

    public void setWxAccount(String wxAccount) {
        putString("user_wx_account", wxAccount);
    }
}
