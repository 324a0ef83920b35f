/*
 * show passes three gates in order: the assistant's scene rule for type 5, notification
 * permission, and a once-a-day check on the stored show time; if any gate fails it returns false
 * and posts nothing. Once past them it creates the channel, posts the notification, stores the
 * time and tells showListener. getSceneType is what links this task to the assistant's scene
 * rules.
 */
package com.special.popup.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.assistant.config.AssistantConfig;
import com.special.connector.assistant.BaseOutSceneShowTask;
import com.special.popup.PopupPrefs;
import com.special.popup.R;
import com.special.utils.DateUtils;
import com.special.utils.NotificationPermission;

/**
 * Out-scene task 5: a notification inviting the user back to answer, at most once a day, on the
 * timer scene unless the cloud names others; a tap opens the app.
 */
@Route(path = "/popup/INotifyShowTaskService")
public class NotifyShowTaskService extends BaseOutSceneShowTask implements IProvider {
    private static final String CHANNEL_ID = "out_scene_notify";
    private static final int NOTIFICATION_ID = 10104;
    private static final String KEY_SHOW_TIME = "notify_task_show_time";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean show(Context context, int scene) {
        if (!AssistantConfig.canShowOnScene(getSceneType(), "3", scene)
                || NotificationPermission.isNotificationDisabled(context)
                || DateUtils.isToday(PopupPrefs.getInstance().getLong(KEY_SHOW_TIME, 0L))) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every show; creating it again with the same id keeps the
        // existing channel.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_task_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(context.getString(R.string.notify_task_title))
                .setContentText(context.getString(R.string.notify_task_content))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // The request code is this notification's id, so it differs from the resident
            // notification's 10101.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        nm.notify(NOTIFICATION_ID, builder.build());
        // The time is stored only after notify has run, so a failure before posting leaves today's
        // slot open.
        PopupPrefs.getInstance().putLong(KEY_SHOW_TIME, System.currentTimeMillis());
        // showListener comes from BaseOutSceneShowTask and may be null.
        if (showListener != null) {
            showListener.onTaskShown(this);
        }
        return true;
    }

    @Override
    public int getSceneType() {
        return 5;
    }
}
