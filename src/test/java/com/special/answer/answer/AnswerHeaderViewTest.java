/*
 * Checks AnswerHeaderView through HomeFragment's static switches. One test covers title text sizes
 * chosen by length and then scaled. The other covers big barrages shown from a list fetched over
 * HTTP. That test serves replies from a local JDK HttpServer, one queued body per request. It
 * points ApiClient at the server through a system property and builds a fresh service from it.
 */
package com.special.answer.answer;

import android.util.TypedValue;
import android.widget.TextView;

import com.special.answer.R;
import com.special.answer.home.HomeFragment;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.api.TestServers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AnswerHeaderView's title sizes and big barrages. */
@RunWith(RobolectricTestRunner.class)
public class AnswerHeaderViewTest {

    private static float dp(float value) {
        // Converts dp with the test display metrics, so expected sizes match the pixel sizes the
        // view sets.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void titleSizeByLengthScaledDownOnly() {
        // These are static fields, so each test sets the ones it depends on.
        HomeFragment.hideBarrage = false;
        HomeFragment.fontScale = 1f;
        HomeFragment.minScale = 0.8f;
        AnswerHeaderView header = new AnswerHeaderView(RuntimeEnvironment.getApplication());
        TextView title = header.findViewById(R.id.tv_question_title);

        // A short title gets 22 dp and a 21-character title 18 dp, each multiplied by the scale of
        // 0.8.
        header.setTitle("一年有几个季节？");
        assertEquals(dp(22 * 0.8f), title.getTextSize(), 0.01);
        header.setTitle("一二三四五六七八九十一二三四五六七八九十一");
        assertEquals(dp(18 * 0.8f), title.getTextSize(), 0.01);

        // With minScale 1.5 the size stays at 22 dp, because the scale is applied only to shrink.
        HomeFragment.minScale = 1.5f;
        header.setTitle("短题");
        assertEquals(dp(22), title.getTextSize(), 0.01);
        // An empty title is ignored and the previous text stays.
        header.setTitle("");
        assertEquals("短题", title.getText().toString());
    }

    /** A list without small barrages is fetched again; the new big ones start at their first. */
    @Test
    public void refetchedBigBarragesStartAtTheirFirst() throws Exception {
        HomeFragment.hideBarrage = false;
        // The second body answers the refetch. Once it arrives, the small barrage text is
        // non-empty.
        Deque<String> replies = new ArrayDeque<>(Arrays.asList(
                "{\"data\":[{\"nickname\":\"甲\",\"amount\":300},{\"nickname\":\"乙\",\"amount\":400},{\"nickname\":\"丙\",\"amount\":500}]}",
                "{\"data\":[{\"nickname\":\"丁\",\"amount\":600},{\"nickname\":\"戊\",\"amount\":1}]}"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/answer/barrage_list", exchange -> {
            // poll returns null once both bodies are used, so a third request would throw inside
            // the handler.
            byte[] out = replies.poll().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // Port 0 picks a free port. The base URL is set before a new ApiClient is built, and only
        // its apiService is copied onto the shared instance.
        System.setProperty("answer.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ApiClient.getInstance().apiService = new ApiClient().apiService;
        try {
            AnswerHeaderView header = new AnswerHeaderView(RuntimeEnvironment.getApplication());
            TextView big = new TextView(RuntimeEnvironment.getApplication());
            header.setBigBarrageView(big);
            header.loadBarrageList();
            // Two steps show the first entry, and the next two steps show the second.
            TestServers.awaitOnMain(() -> nextBig(header, big).contains("甲"));
            assertTrue(nextBig(header, big).contains("乙"));

            // After the refetch, the next big barrage is the new list's first entry, not a
            // continuation from the old position.
            header.loadBarrageList();
            TestServers.awaitOnMain(() -> header.getSmallBarrageView().getText().length() > 0);
            assertTrue(nextBig(header, big).contains("丁"));
        } finally {
            // Stopped at once even when an assertion fails.
            server.stop(0);
        }
    }

    /** Two answers show one big barrage. */
    private static String nextBig(AnswerHeaderView header, TextView big) {
        // Each call counts one answer, and a big barrage appears only on every second call.
        header.showNextBigBarrage();
        header.showNextBigBarrage();
        return big.getText().toString();
    }
}
