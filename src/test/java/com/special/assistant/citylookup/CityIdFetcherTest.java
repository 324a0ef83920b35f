/*
 * Runs CityIdFetcher against a local city server through four calls in a row, awaiting each on the
 * main looper before the next. The recorder callback writes either the city id or the error code
 * as text into one list, so each assertion reads the entry at its call's index. The later calls
 * depend on the server state left by failNext and stop.
 */
package com.special.assistant.citylookup;

import com.special.assistant.location.LocationCallback;
import com.special.gamebase.net.api.TestServers;
import com.special.stubserver.CityIdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityIdFetcherTest {
    private final List<String> outcomes = new ArrayList<>();

    @Test
    public void cityIdThenEachError() throws Exception {
        CityIdServer server = TestServers.startCityServer();
        CityIdFetcher fetcher = CityIdFetcher.getInstance();

        fetcher.getCityId(query("ip", "58.32.1.9"), recorder());
        TestServers.awaitOnMain(() -> outcomes.size() == 1);
        assertEquals("101020100", outcomes.get(0));

        // Coordinates of 0.5, 0.5 get error 500 from the lookup instead of a city id.
        Map<String, String> far = query("lat", "0.5");
        far.put("lng", "0.5");
        fetcher.getCityIdByLocation(far, recorder());
        TestServers.awaitOnMain(() -> outcomes.size() == 2);
        assertEquals("500", outcomes.get(1));

        // One forced HTTP 500 reaches the callback as 501, which is distinct from the 500 above.
        server.failNext(500, 1);
        fetcher.getCityId(query("ip", "58.32.1.9"), recorder());
        TestServers.awaitOnMain(() -> outcomes.size() == 3);
        assertEquals("501", outcomes.get(2));

        // With the server stopped the request cannot connect, and that gives 502.
        server.stop();
        fetcher.getCityIdByLocation(query("lat", "39.9"), recorder());
        TestServers.awaitOnMain(() -> outcomes.size() == 4);
        assertEquals("502", outcomes.get(3));
    }

    private static Map<String, String> query(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private LocationCallback<String> recorder() {
        return new LocationCallback<String>() {
            @Override
            public void onSuccess(String cityId) {
                outcomes.add(cityId);
            }

            @Override
            public void onError(int errorCode, String message) {
                outcomes.add(String.valueOf(errorCode));
            }
        };
    }
}
