/*
 * Runs the login in two stages. login stores a fresh wxApi and a wrapping listener and only then
 * sends the request, and the answer handler reads both back through the getters.
 * ServerLoginListener passes every outcome through unchanged except a code, which goes to
 * ApiClient.loginByPlatform; the caller hears of success only after a reply with return code 0.
 * The single instance comes from double-checked locking over a volatile field.
 */
package com.special.login;

import com.special.base.application.BaseApplication;
import com.special.connector.login.LoginListener;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.user.UserLoginResponse;
import com.special.gamebase.user.UserSession;
import com.tencent.a.a.e.b;

/**
 * WeChat login: sends the auth request and keeps the API and listener that WXEntryActivity uses
 * for WeChat's answer. A login code is handed to the game server (loginByPlatform) before the
 * caller hears of the success; UserSession then holds the token and the WeChat account.
 */
public class LoginManager {
    private static final String WX_APP_ID = "wx5a1f2c3d4e5f6a7b";
    private static final String PLATFORM_WX = "wx";

    /**
     * The field is volatile so that a thread seeing a non-null instance also sees it fully built,
     * which the unlocked first check in getInstance relies on.
     */
    private static volatile LoginManager instance;

    private b wxApi;
    private LoginListener loginListener;

    public static LoginManager getInstance() {
        // The first check skips the lock once the instance exists; the second, made under the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * The API of the last login, or null before any.
     */
    public b getWxApi() {
        return wxApi;
    }

    /**
     * The listener of the last login, or null before any.
     */
    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * A new WeChat API registered under the app id.
     */
    public b createWxApi() {
        b api = com.tencent.a.a.e.d.a(BaseApplication.getContext(), WX_APP_ID, true);
        api.a(WX_APP_ID);
        return api;
    }

    /**
     * Asks WeChat to authorise the login; the outcome reaches listener once WeChat has answered
     * (and, for a code, once the server has bound it).
     */
    public void login(LoginListener listener) {
        // Both fields are replaced before the request goes out, so the answer handler reads this
        // login's objects; a second login overwrites the listener of the first.
        wxApi = createWxApi();
        loginListener = new ServerLoginListener(listener);
        wxApi.a(new com.tencent.a.a.d.c.a());
    }

    /**
     * Passes every outcome on, except that a code first goes through the game server.
     */
    private static class ServerLoginListener implements LoginListener {
        private final LoginListener listener;

        ServerLoginListener(LoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoginSuccess(final String code) {
            // code is final because the anonymous callback reads it to hand the same code on to
            // the caller.
            ApiClient.getInstance().loginByPlatform(code, PLATFORM_WX, new ApiCallback<UserLoginResponse>() {
                @Override
                public void onSuccess(UserLoginResponse response) {
                    // A reply that arrives with a non-zero return code still counts as a failure,
                    // and nothing is saved to the session.
                    if (response.getRespCommon().getRet() != 0) {
                        listener.onLoginFailed();
                        return;
                    }
                    // The session is written before the caller is told of success, so the caller
                    // can read the token straight away.
                    UserSession.getInstance().setToken(response.getToken());
                    UserSession.getInstance().setWxAccount(response.getWxAccount());
                    listener.onLoginSuccess(code);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // A transport or server failure becomes onLoginFailed; errorCode and message
                    // are not passed on.
                    listener.onLoginFailed();
                }
            });
        }

        @Override
        public void onAuthDenied() {
            // This and the remaining outcomes need no server step and go straight to the wrapped
            // listener.
            listener.onAuthDenied();
        }

        @Override
        public void onCommonError() {
            listener.onCommonError();
        }

        @Override
        public void onSentFailed() {
            listener.onSentFailed();
        }

        @Override
        public void onUserCancel() {
            listener.onUserCancel();
        }

        @Override
        public void onLoginFailed() {
            listener.onLoginFailed();
        }

        @Override
        public void onUnsupported() {
            listener.onUnsupported();
        }

        @Override
        public void onBanned() {
            listener.onBanned();
        }
    }
}
