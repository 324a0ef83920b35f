/*
 * One check gates the close-dialogs broadcast on the flag and the API level; with the flag off, or
 * on API 31 and later, the method does nothing.
 */
package com.special.common.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Readies the screen before a page is started from the background.
 */
public class LauncherHelper {
    /**
     * With closeSystemDialogs, the notification shade and recents are closed first so they do not
     * cover the page; apps may send that broadcast only below Android 12.
     */
    public static void prepareLaunch(Context context, boolean closeSystemDialogs) {
        if (closeSystemDialogs && Build.VERSION.SDK_INT < 31) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
