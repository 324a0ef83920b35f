/*
 * Tests the WeChat login round trip without WeChat: LoginManager.login is called with a recording
 * listener, the intent it leads to is captured and launched as WXEntryActivity, and the listener's
 * calls are compared with what the answer's error code should give. A zero error code with a login
 * code goes on to the game server's user/bind_platform request and keeps the session token. Each
 * error code gives exactly one callback and the same toast.
 */
package com.yh.android.answerking.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.special.connector.login.LoginListener;
import com.special.gamebase.net.api.TestServers;
import com.special.gamebase.user.UserSession;
import com.special.login.LoginManager;
import com.special.login.R;
import com.special.stubserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LoginManager's auth request, WeChat's answer at WXEntryActivity, and the server login.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Callback names in order of arrival, so an assert sees both which callbacks ran and how many.
     */
    private final List<String> calls = new ArrayList<>();
    private final LoginListener recorder = new LoginListener() {
        public void onAuthDenied() { calls.add("onAuthDenied"); }
        public void onCommonError() { calls.add("onCommonError"); }
        public void onSentFailed() { calls.add("onSentFailed"); }
        public void onUserCancel() { calls.add("onUserCancel"); }
        public void onLoginFailed() { calls.add("onLoginFailed"); }
        public void onLoginSuccess(String code) { calls.add("onLoginSuccess " + code); }
        public void onUnsupported() { calls.add("onUnsupported"); }
        public void onBanned() { calls.add("onBanned"); }
    };

    /** Logs in; the intent "WeChat" sends back is launched as the entry activity. */
    private WXEntryActivity loginAndAnswer(int errCode, String code) {
        com.tencent.a.a.e.a.setNextResponse(errCode, code);
        LoginManager.getInstance().login(recorder);
        // login must have started an activity, and its intent must target WXEntryActivity.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Only create() runs: the answer is handled there and the activity finishes itself, which
        // callers test.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
    }

    @Test
    public void weChatCodeLogsInOnServer() throws Exception {
        GameServer server = TestServers.startGameServer();
        try {
            // The token is set first and checked unchanged afterwards: binding the WeChat account
            // keeps the session and only adds the account.
            UserSession.getInstance().setToken("tok-7");
            WXEntryActivity activity = loginAndAnswer(0, "wxcode42");
            assertTrue(activity.isFinishing());

            // The server login answers later, so wait, running the main thread, until the listener
            // has been called.
            TestServers.awaitOnMain(() -> !calls.isEmpty());
            assertEquals(Collections.singletonList("onLoginSuccess wxcode42"), calls);
            // The first server request is the bind: its text starts with the path and a space, and
            // its JSON body carries the code and platform wx.
            String request = server.requests().get(0);
            assertTrue(request, request.startsWith("user/bind_platform ")
                    && request.contains("\"code\":\"wxcode42\"") && request.contains("\"platform\":\"wx\""));
            assertEquals("tok-7", UserSession.getInstance().getToken());
            // The stored WeChat account is wx_ followed by the code sent.
            assertEquals("wx_wxcode42", UserSession.getInstance().getWxAccount());
            // A successful bind shows no toast.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void errorCodesReachListenerAndToast() {
        // Pairs by index: -1 to -6 each map to their own callback (-2 is onUserCancel, -4
        // onAuthDenied), and any other non-zero code, 7 here, gives onLoginFailed.
        int[] codes = {-1, -2, -3, -4, -5, -6, 7};
        String[] expected = {"onCommonError", "onUserCancel", "onSentFailed", "onAuthDenied",
                "onUnsupported", "onBanned", "onLoginFailed"};
        // Every error shows the same toast, a fixed prefix followed by the errcode_cancel string,
        // whatever the code.
        String toast = "绑定" + RuntimeEnvironment.getApplication().getString(R.string.errcode_cancel);
        for (int i = 0; i < codes.length; i++) {
            // Each round starts with no calls and no toast, so the asserts see only that round's
            // callback and toast.
            calls.clear();
            ShadowToast.reset();
            // Errors carry no login code, so null is passed.
            assertTrue(loginAndAnswer(codes[i], null).isFinishing());
            assertEquals(Collections.singletonList(expected[i]), calls);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }

        // Code 0 without a login code is a failed login, with no toast and no server call.
        calls.clear();
        ShadowToast.reset();
        loginAndAnswer(0, "");
        assertEquals(Collections.singletonList("onLoginFailed"), calls);
        assertNull(ShadowToast.getLatestToast());
    }
}
