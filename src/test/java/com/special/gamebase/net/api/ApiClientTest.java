/*
 * Runs ApiClient against a local game server that is started before each test with the session
 * token tok-1 and stopped after it. The success test checks the request line and JSON body the
 * server recorded, and that onSuccess runs on the main looper. The error test walks three failure
 * paths with a callback that overrides only onFailure, recording the codes in one list that is
 * read by index.
 */
package com.special.gamebase.net.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.special.gamebase.net.model.money.GeneralRewardResponse;
import com.special.gamebase.net.model.money.RedPacketRainReportResponse;
import com.special.gamebase.user.UserSession;
import com.special.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private GameServer server;
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServers.startGameServer();
        UserSession.getInstance().setToken("tok-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void claimReachesServerAndAnswersOnMainThread() throws Exception {
        // A one-slot array lets the anonymous callback hand the response back to the test method.
        final GeneralRewardResponse[] got = new GeneralRewardResponse[1];
        ApiClient.getInstance().claimGeneralReward(3, 0, new ResponseCallback<GeneralRewardResponse>() {
            @Override
            public void onSuccess(GeneralRewardResponse response) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                got[0] = response;
            }
        });
        // The reply is handled on the main looper, so the test keeps idling it until got[0] is
        // set.
        TestServers.awaitOnMain(() -> got[0] != null);

        // Requests are recorded as the path followed by the body, so the first one starts with
        // money/general_reward and a space.
        String request = server.requests().get(0);
        assertTrue(request, request.startsWith("money/general_reward "));
        assertTrue(request, request.contains("\"rewardType\":3") && request.contains("\"token\":\"tok-1\""));
        assertEquals(0, got[0].getRespCommon().getRet());
        assertEquals(50, got[0].getRandAmount());
        assertEquals(50, got[0].getBalance());
        assertEquals(9, got[0].getRemainCt());
    }

    @Test
    public void errorsReachOnErrorAndOnFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, ApiClient stops before sending: it shows the toast and reports
        // 50010 at once, with no request and nothing to await.
        shadowOf(cm).setActiveNetworkInfo(null);
        ApiClient.getInstance().fetchRedPacketRainResult(failureRecorder());
        assertEquals("网络连接失败，请检查网络...", ShadowToast.getTextOfLatestToast());
        assertEquals("50010", outcomes.get(0));
        assertTrue(server.requests().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // One forced HTTP 500 is reported as 50002.
        server.failNext(500, 1);
        ApiClient.getInstance().fetchRedPacketRainResult(failureRecorder());
        TestServers.awaitOnMain(() -> outcomes.size() == 2);
        assertEquals("50002", outcomes.get(1));

        // With the server stopped the connection fails, and that is reported as 50000.
        server.stop();
        ApiClient.getInstance().fetchRedPacketRainResult(failureRecorder());
        TestServers.awaitOnMain(() -> outcomes.size() == 3);
        assertEquals("50000", outcomes.get(2));
    }

    /** Overrides onFailure only, as the red packet does; ApiClient calls onError. */
    private ResponseCallback<RedPacketRainReportResponse> failureRecorder() {
        return new ResponseCallback<RedPacketRainReportResponse>() {
            @Override
            public void onSuccess(RedPacketRainReportResponse response) {
                outcomes.add("ok");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                outcomes.add(String.valueOf(errorCode));
            }
        };
    }
}
