package com.special.common.outScence;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

/**
 * The ways to start a page from the background, one for each range of Android versions; each is a
 * no-op outside its range. A page started twice is handled by its launch mode.
 */
public class OutSceneHelper {
    private static final String CHANNEL_ID = "out_scene_launch";
    private static final int NOTIFICATION_ID = 10103;

    /**
     * Android 14+: sends the PendingIntent with background activity start allowed.
     */
    public static void startByPendingIntent(Context context, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT < 34) {
            return;
        }
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        try {
            pendingIntent.send(context, 0, null, null, null, null, options.toBundle());
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 10 to 13: a full-screen-intent notification starts the page; it is removed after 3 s.
     */
    public static void startByFallback(Context context, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT < 29 || Build.VERSION.SDK_INT >= 34) {
            return;
        }
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .build());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                nm.cancel(NOTIFICATION_ID);
            }
        }, 3000);
    }

    /**
     * Below Android 10 a plain start works from the background.
     */
    public static void startByIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 29) {
            return;
        }
        context.startActivity(intent);
    }
}
