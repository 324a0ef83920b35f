/*
 * Holds process-wide static references to the Application, a Context and a launch timestamp, so
 * code without its own context can reach them. The reporting, process, service and device-info
 * code here all read getContext(). Each setter must run before its getter is relied on: the
 * references read null and the launch time reads 0 until set.
 */
package com.special.base.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    protected static Application mApplication;
    @SuppressLint("StaticFieldLeak")
    protected static Context mContext;
    protected static Long mLaunchTime = 0L;


    public static void setApplication(Application application) {
        mApplication = application;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Long getLaunchTime() {
        return mLaunchTime;
    }

    public static void setLaunchTime(Long launchTime) {
        mLaunchTime = launchTime;
    }
}
