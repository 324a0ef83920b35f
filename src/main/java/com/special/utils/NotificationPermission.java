/*
 * Reports whether the app's notifications are turned off, by inverting
 * NotificationManagerCompat.areNotificationsEnabled for the given context.
 */
package com.special.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermission {
    public static boolean isNotificationDisabled(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
