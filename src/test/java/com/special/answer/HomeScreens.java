/*
 * Shared setup for the home-screen tests. It writes remote config into local storage, clears
 * captured reports, starts a local game server, and launches HomeActivity with time to settle.
 * Waiting steps the paused main looper in 20 ms slices while sleeping 10 ms of real time, so
 * network replies posted to the main thread get run. reported searches the captured reports by
 * table and field value.
 */
package com.special.answer;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.gamebase.net.api.TestServers;
import com.special.info.DeviceInfoProvider;
import com.special.kinfoc.InfocClient;
import com.special.stubserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts HomeActivity against the stand-in game server, with the red-packet timer held off. */
public final class HomeScreens {

    public static GameServer startServer() throws Exception {
        // Writes homest_times 3600 into scene 1's cm_dtw_infun section before any test builds an
        // activity.
        cloud(1, "cm_dtw_infun", "homest_times", "3600");
        InfocClient.clear();
        return TestServers.startGameServer();
    }

    public static void cloud(int scene, String section, String key, String value) {
        // Writes straight to the store under CloudConfig's own key, so the value is there without
        // any fetch.
        new DeviceInfoProvider().putString(CloudConfig.storeKey(scene, section, key), value);
    }

    public static ActivityController<HomeActivity> launchHome() throws InterruptedException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The condition is never true, so this simply runs the looper for the full 300 ms to let
        // the first requests settle.
        awaitOnMain(() -> false, 300);
        return controller;
    }

    public static <T extends Fragment> T page(HomeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test instead of returning null when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper, its clock moving with real time, until done or 20 s pass. */
    public static void awaitOnMain(BooleanSupplier done) throws InterruptedException {
        awaitOnMain(done, 20000);
    }

    private static void awaitOnMain(BooleanSupplier done, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        // The condition is checked before each step, so one that is already true leads straight to
        // the final idle.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // This final idle runs whatever is due even when time ran out. A timeout is not reported
        // here, so it is the caller's assertions that fail.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean reported(String table, String key, String value) {
        for (InfocClient.Report r : InfocClient.getReports()) {
            // Calling equals on value tolerates a missing field, and the first matching report
            // returns true.
            if (r.table.equals(table) && value.equals(r.fields.get(key))) {
                return true;
            }
        }
        return false;
    }
}
