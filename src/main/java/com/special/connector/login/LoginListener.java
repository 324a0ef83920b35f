package com.special.connector.login;

/**
 * Outcome of a WeChat login; WXEntryActivity calls one method per response code.
 */
public interface LoginListener {
    /** Code -4. */
    void onAuthDenied();

    /** Code -1. */
    void onCommonError();

    /** Code -3. */
    void onSentFailed();

    /** Code -2. */
    void onUserCancel();

    /** Code 0 without a login code, an unknown code, or the server refused the code. */
    void onLoginFailed();

    /** Code 0 with a login code, which the server has accepted. */
    void onLoginSuccess(String code);

    /** Code -5. */
    void onUnsupported();

    /** Code -6. */
    void onBanned();
}
