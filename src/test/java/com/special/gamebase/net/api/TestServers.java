/*
 * Starts GameServer or CityIdServer and publishes its base URL in a system property. It then
 * replaces the singleton's apiService or api with the one from a fresh instance built after the
 * property is set. awaitOnMain then pumps the main looper while replies come in.
 */
package com.special.gamebase.net.api;

import android.os.Looper;

import com.special.assistant.citylookup.CityIdFetcher;
import com.special.stubserver.CityIdServer;
import com.special.stubserver.GameServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers and points the app's clients at them. The clients are singletons
 * that may outlive one test, so their services are rebuilt from the new base URL.
 */
public final class TestServers {

    public static GameServer startGameServer() throws Exception {
        GameServer server = new GameServer();
        server.start();
        System.setProperty("answer.api.base", server.baseUrl());
        // The property is set first because the fresh ApiClient is built after it. Only that
        // instance's apiService is copied into the singleton.
        ApiClient.getInstance().apiService = new ApiClient().apiService;
        return server;
    }

    public static CityIdServer startCityServer() throws Exception {
        CityIdServer server = new CityIdServer();
        server.start();
        System.setProperty("cityid.api.base", server.baseUrl());
        CityIdFetcher.getInstance().api = new CityIdFetcher().api;
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void awaitOnMain(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at five seconds. When the time runs out the method returns without
        // failing, so the miss shows up in the caller's next assertion.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
