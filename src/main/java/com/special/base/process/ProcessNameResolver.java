/*
 * Classifies the running process by its name. getCurrentProcessName looks the name up from the
 * system by pid, and setCurrentProcess matches it against the colon suffixes to raise at most one
 * static flag. Only the main, service and worker flags have getters, and each reads false until
 * setCurrentProcess has run with a matching name.
 */
package com.special.base.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.special.base.application.BaseApplication;

/**
 *
 * 进程名解析器
 */
public class ProcessNameResolver {
    public static String CRASH_FEEDBACK_SUFFIX = ":crash.feedback";
    public static String SERVICE_SUFFIX = ":service";
    public static String WORKER_SUFFIX = ":worker";
    public static String REBOOT_SUFFIX = ":reboot";
    public static String BG_SCAN_SUFFIX = ":bg.scan";
    public static String GAMEBOX_WEB_SUFFIX = ":gamebox.web";
    public static String STORAGE_SUFFIX = ":storage";
    public static String PERMS_SUFFIX = ":perms";
    public static String SDSCAN_SERVICE_SUFFIX = ":sdscanservice";
    public static String CLOUD_SERVICE_SUFFIX = ":CloudService";
    public static String DAEMON_SUFFIX = ":deamon";
    /**
     * Records whichever thread called setCurrentProcess.
     */
    private static Thread currentThread;
    private static boolean serviceProcess = false;
    private static boolean workerProcess = false;
    private static boolean rebootProcess = false;
    private static boolean mainProcess = false;
    private static boolean crashFeedbackProcess = false;
    private static boolean daemonProcess = false;
    private static boolean bgScanProcess = false;
    private static boolean ssoLoginProcess = false;
    private static boolean photoTrimProcess = false;
    private static boolean gameBoxWebProcess = false;
    private static boolean storageProcess = false;
    private static boolean permsProcess = false;
    private static boolean sdScanProcess = false;
    private static boolean cloudServiceProcess = false;


    /**
     * Scans ActivityManager's running-process list for the entry whose pid equals this process's
     * pid, so BaseApplication's context must be set first. Returns "" when no entry matches.
     */
    public static String getCurrentProcessName(){
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) BaseApplication.getContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * processName must be non-null. contains() matches anywhere and is case-sensitive, and only
     * the first matching branch sets its flag, so branch order decides overlaps. For example,
     * "app:CloudService" misses ":service" because of the capital S, and it sets
     * cloudServiceProcess. A name with a colon but no known suffix, such as "app:other", sets
     * nothing. The flags are only ever set to true here.
     */
    public static void setCurrentProcess(String processName) {
        currentThread = Thread.currentThread();
        if (processName.contains(SERVICE_SUFFIX)) {
            serviceProcess = true;
        } else if (processName.contains(WORKER_SUFFIX)) {
            workerProcess = true;
        } else if(processName.contains(REBOOT_SUFFIX)){
            rebootProcess = true;
        } else if(processName.contains(CRASH_FEEDBACK_SUFFIX)) {
            crashFeedbackProcess = true;
        } else if(processName.contains(BG_SCAN_SUFFIX)) {
            bgScanProcess = true;
        }else if(processName.contains(":ssologin")) {
            ssoLoginProcess = true;
        }else if(processName.contains(":phototrim")) {
            photoTrimProcess = true;
        }  else if (processName.contains(GAMEBOX_WEB_SUFFIX)) {
            gameBoxWebProcess = true;
        } else if(processName.contains(STORAGE_SUFFIX)) {
            storageProcess = true;
        } else if(processName.contains(PERMS_SUFFIX)) {
            permsProcess = true;
        } else if (processName.contains(SDSCAN_SERVICE_SUFFIX)) {
            sdScanProcess = true;
        } else if(processName.contains(CLOUD_SERVICE_SUFFIX)) {
            cloudServiceProcess = true;
        } else if(processName.contains(DAEMON_SUFFIX)) {
            daemonProcess = true;
        } else if (isMainProcessName(processName)) {
            mainProcess = true;
        }
    }

    private static boolean isMainProcessName(String processName) {
        return !TextUtils.isEmpty(processName) && processName.indexOf(":") == -1;
    }

    public static boolean getMainProcess(){
        return mainProcess;
    }

    public static boolean getServiceProcess(){
        return serviceProcess;
    }

    public static boolean getWorkerProcess(){
        return workerProcess;
    }

    public static void reset(){

    }
}
