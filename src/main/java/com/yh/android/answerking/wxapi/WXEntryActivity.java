/*
 * Receives a result from the external app. On creation or on a new intent, it passes the intent to
 * the b instance held by LoginManager, creating one if none exists, with itself as the c handler.
 * The response overload maps the result code to a LoginListener callback for type 1 and to a toast
 * for nonzero codes. Both overloads finish the activity.
 */
package com.yh.android.answerking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.special.connector.login.LoginListener;
import com.special.login.R;
import com.special.login.LoginManager;
import com.special.utils.Logger;
import com.special.utils.StringUtils;
import com.special.utils.ToastUtils;
import com.tencent.a.a.e.b;
import com.tencent.a.a.e.c;

public class WXEntryActivity extends Activity implements c {
    private final String logTag = "login_wx";

    private b wxApi;
    /**
     * The listener is read only in onCreate, and onNewIntent reuses this captured value.
     */
    private LoginListener loginListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            makeStatusBarTransparent();
        }
        // requestWindowFeature must run before any content is added, and this activity never sets
        // a layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wxApi = LoginManager.getInstance().getWxApi();
        loginListener = LoginManager.getInstance().getLoginListener();
        Logger.d(logTag, " 微信回执 mIWXApi：" + wxApi + " mOnLoginListener: " + loginListener);

        // Builds a fresh instance when LoginManager holds none, so the call below has an object to
        // use.
        if (wxApi == null) {
            wxApi = LoginManager.getInstance().createWxApi();
        }
        Intent intent = getIntent();
        wxApi.a(intent, this);
    }

    /**
     * The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or the
     * bar colors set below are not drawn. onCreate guards the call because these setters exist
     * only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void makeStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * The same fallback and dispatch as onCreate, for an instance that is reused with a fresh
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(logTag, " 微信回执 onNewIntent：" + intent.toUri(Intent.URI_INTENT_SCHEME));

        if (wxApi == null) {
            wxApi = LoginManager.getInstance().createWxApi();
        }
        // Later getIntent calls now return this intent instead of the one from creation.
        setIntent(intent);
        wxApi.a(intent, this);
    }

    /**
     * Requests are only logged, and the activity closes without replying.
     */
    @Override
    public void a(com.tencent.a.a.b.a req) {
        Logger.d(logTag, " 微信回执 onReq req：" + req);
        finish();
    }

    /**
     * Every nonzero code, known or not, picks the same errcode_cancel text, and the listener is
     * called only for type 1. Code 0 leaves the resource at 0, so no toast shows. Example: code -2
     * with type 2 toasts the type 2 prefix plus that text and calls no listener.
     */
    @Override
    public void a(com.tencent.a.a.b.b resp) {
        Logger.d(logTag, " 微信回执 onResp errCode：" + resp.a + " type: " + resp.getType() + " errStr:" + resp.b_3);
        int resultInfoResId = 0;
        // Toast prefix: one label for type 1, another for type 2, and empty for any other type.
        String actionInfo = resp.getType() == 1 ? "绑定"
                : resp.getType() == 2 ? "分享" : "";
        switch (resp.a) {
            case -4:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onAuthDenied();
                }
                break;
            case -1:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onCommonError();
                }
                break;
            case -3:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onSentFailed();
                }
                break;
            case -2:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onUserCancel();
                }
                break;
            case 0:
                // Type 1 is the auth response that carries the login code
                if (resp.getType() == 1) {
                    // The cast assumes every type 1 response is a com.tencent.a.a.d.c.b, and any
                    // other class throws ClassCastException.
                    String code = ((com.tencent.a.a.d.c.b) resp).e;
                    Logger.d(logTag, " 微信回执 code：" + code);
                    // A success whose code string is empty counts as a login failure.
                    if (StringUtils.isEmpty(code)) {
                        if (loginListener != null && resp.getType() == 1) {
                            loginListener.onLoginFailed();
                        }
                    } else {
                        if (loginListener != null && resp.getType() == 1) {
                            loginListener.onLoginSuccess(code);
                        }
                    }
                }
                break;
            case -5:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onUnsupported();
                }
                break;
            case -6:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onBanned();
                }
                break;
            // Codes outside the cases above also report onLoginFailed for type 1.
            default:
                resultInfoResId = R.string.errcode_cancel;
                if (loginListener != null && resp.getType() == 1) {
                    loginListener.onLoginFailed();
                }
                break;
        }
        if (resultInfoResId != 0) {
            ToastUtils.show(this, actionInfo + getResources().getString(resultInfoResId));
        }
        finish();
    }
}
