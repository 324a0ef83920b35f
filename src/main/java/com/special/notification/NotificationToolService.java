/*
 * Keeps one ongoing notification, id 10101, whose text shows the stored balance, tied to a
 * PermanentService. attach must run first, because every path ends in update, which does nothing
 * while service is null. The on/off switch sits in shared prefs and defaults to on. refresh
 * redraws without the front flag, and showing records the outcome of the last update that ran.
 */
package com.special.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.application.BaseApplication;
import com.special.base.service.PermanentService;
import com.special.common.core.SharedPrefsManager;
import com.special.connector.interfaces.INotificationToolService;
import com.special.popup.R;
import com.special.popup.feature.PopupCardAnswerActivity;

/**
 * The resident notification showing the balance; a tap opens the app. The service is put in front
 * with it on start and on a new switch value; the switch comes in the extras of start type 101.
 */
@Route(path = "/notification/INotificationToolService")
public class NotificationToolService implements INotificationToolService {
    private static final String CHANNEL_ID = "the_weather_permanent";
    private static final int NOTIFICATION_ID = 10101;
    private static final String KEY_ENABLED = "key_permanent_notification_enabled";
    public static final String EXTRA_ENABLE = "notification_enable";

    private PermanentService service;
    private boolean showing;

    /**
     * The Context form is left empty; the channel is created by the no-argument init.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void init() {
        // Notification channels exist only from API 26; earlier versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = BaseApplication.getContext();
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void attach(PermanentService service) {
        this.service = service;
    }

    @Override
    public void refresh() {
        update(false);
    }

    @Override
    public void handleExtras(Bundle extras) {
        // Only an explicit value changes the switch; extras without the key just redraw with the
        // stored value.
        if (extras.containsKey(EXTRA_ENABLE)) {
            // apply writes to disk asynchronously, but the in-memory prefs already hold the new
            // value, so the update below reads it.
            SharedPrefsManager.getInstance().getPreferences().edit()
                    .putBoolean(KEY_ENABLED, extras.getBoolean(EXTRA_ENABLE)).apply();
        }
        update(true);
    }

    @Override
    public void handleStart() {
        update(true);
    }

    @Override
    public boolean isNotificationShowing() {
        return showing;
    }

    /**
     * Shows the notification (in front of the service when asked), or removes it when switched off.
     */
    private void update(boolean front) {
        // Before attach nothing is shown, and showing keeps its previous value.
        if (service == null) {
            return;
        }
        // A missing key counts as enabled, so the notification shows until it is switched off.
        if (!SharedPrefsManager.getInstance().getPreferences().getBoolean(KEY_ENABLED, true)) {
            showing = false;
            // Both the foreground hold and the posted notification are dropped.
            service.clearForeground();
            manager().cancel(NOTIFICATION_ID);
            return;
        }
        Notification notification = build();
        showing = true;
        if (front) {
            service.updateForeground(true, notification, NOTIFICATION_ID);
        } else {
            // refresh posts the new text through the manager itself, then passes false on to the
            // service.
            manager().notify(NOTIFICATION_ID, notification);
            service.updateForeground(false, notification, NOTIFICATION_ID);
        }
    }

    private Notification build() {
        Context context = BaseApplication.getContext();
        // The balance is read again on every build and is 0 when never stored; formatCoinAmount
        // turns it into the displayed text.
        int coin = SharedPrefsManager.getInstance().getPreferences().getInt("key_answer_balance", 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(context.getString(R.string.notification_tool_title))
                .setContentText(context.getString(R.string.notification_tool_content,
                        PopupCardAnswerActivity.formatCoinAmount(coin)))
                .setOngoing(true);
        // With no launch intent, the notification is built without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // The request code equals the notification id; FLAG_UPDATE_CURRENT replaces the extras
            // of a matching PendingIntent that already exists.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    private NotificationManager manager() {
        return (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
