/*
 * Counts started activities in two counters, one for all pages and one for pages that are not
 * out-scene, and after every change writes whether each count is above zero into AppState. start
 * registers a receiver whose screen broadcasts update ChannelInfo, and it first seeds the screen
 * and lock flags from PowerManager and KeyguardManager. start and stop take the same lock as the
 * counting callbacks.
 */
package com.special.common.monitor;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;

import com.special.base.application.BaseApplication;
import com.special.base.receiver.CMBaseReceiver;
import com.special.common.device.ChannelInfo;
import com.special.common.receiver.ReceiverRegistry;
import com.special.common.state.AppState;

/**
 * Keeps AppState's foreground flags from the activities' lifecycle and ChannelInfo's screen and
 * lock state from the screen broadcasts. Work foreground: any of our pages is started; UI
 * foreground: one that is not an out-of-app page (popup card, pull-main page) is started.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    /**
     * The application the callbacks are registered on; null after stop, and compared in start so
     * registration happens once.
     */
    private Application application;
    private int startedPages;
    private int startedUiPages;

    private final CMBaseReceiver screenReceiver = new CMBaseReceiver() {
        @Override
        public void onPreReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen off clears only the on flag; the lock flag keeps its last value.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                ChannelInfo.setScreenOn(false);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                ChannelInfo.setScreenOn(true);
                // A screen that turns on may still be behind the keyguard, so the lock state is
                // read rather than assumed.
                ChannelInfo.setLocked(isKeyguardLocked(context));
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // User present means the keyguard was passed, so the lock flag is cleared without
                // asking.
                ChannelInfo.setScreenOn(true);
                ChannelInfo.setLocked(false);
            }
        }
    };

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        Application app = BaseApplication.getApplication();
        // The same application means the monitor is already running, so a second start does not
        // register twice.
        if (application == app) {
            return;
        }
        application = app;
        // Counts restart at zero, so pages already started before this call are not counted until
        // they start again.
        startedPages = 0;
        startedUiPages = 0;
        // Writes both flags as false right away, before any callback runs.
        update();
        app.registerActivityLifecycleCallbacks(this);
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Seeded here because the broadcasts report only later changes.
        ChannelInfo.setScreenOn(pm.isInteractive());
        ChannelInfo.setLocked(isKeyguardLocked(app));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        ReceiverRegistry.getInstance(app).registerReceiver(screenReceiver, filter);
    }

    public synchronized void stop() {
        if (application == null) {
            return;
        }
        // The counts are left as they are; the next start resets them.
        application.unregisterActivityLifecycleCallbacks(this);
        ReceiverRegistry.getInstance(application).unregisterReceiver(screenReceiver);
        application = null;
    }

    private static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    private static boolean isOutScenePage(Activity activity) {
        String name = activity.getClass().getName();
        // Judged by package prefix, so any activity class under these two packages counts only
        // toward the work foreground.
        return name.startsWith("com.special.popup.") || name.startsWith("com.special.assistant.");
    }

    private void update() {
        AppState.getInstance().setWorkForeground(startedPages > 0);
        AppState.getInstance().setUiForeground(startedUiPages > 0);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedPages++;
        if (!isOutScenePage(activity)) {
            startedUiPages++;
        }
        update();
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped so a stop with no counted start, such as a page started before start ran, cannot
        // drive the count below zero.
        startedPages = Math.max(0, startedPages - 1);
        if (!isOutScenePage(activity)) {
            startedUiPages = Math.max(0, startedUiPages - 1);
        }
        update();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
