/*
 * Returns the system ANDROID_ID string for this app and device, read through the application
 * context's content resolver.
 */
package com.special.common.device;

import android.provider.Settings;

import com.special.base.application.BaseApplication;

public class DeviceInfo {
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
