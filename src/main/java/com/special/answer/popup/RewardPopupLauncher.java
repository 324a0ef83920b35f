/*
 * Tracks the foreground activity through lifecycle callbacks and keeps it in a static weak
 * reference, so the popup path can reach a live activity without holding it in memory. register
 * must run before getCurrentActivity or launch can return or show anything; launch passes the
 * activity on to PopupManager.
 */
package com.special.answer.popup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Launches the reward video popup (type 5) on the current activity once the activation tasks are
 * met. The Application registers it so it knows the current activity.
 */
public class RewardPopupLauncher {
    /**
     * Weak, so a finished activity can still be collected; it starts empty, so lookups before
     * register return null.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one, so destroying an
                // older activity behind a newer one keeps the newer reference.
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * The activity last created or resumed and not yet destroyed, or null.
     */
    public static Activity getCurrentActivity() {
        return current.get();
    }

    /**
     * Shows the reward video popup directly (type 99), past the cooldown; nothing without a live
     * activity.
     */
    public static void launch() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        PopupManager.getInstance().show(activity, 99, 0, 5);
    }
}
