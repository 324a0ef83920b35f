/*
 * Runs as a long-lived started service. On creation it sets up the notification tool, starts the
 * app-state monitor, registers a battery receiver and starts a repeating timer. Each start request
 * refreshes the notification tool, starts the popup and ad-open tools, and then dispatches on the
 * integer extra cheOnAppUsageChangeExck_type to tool handlers, idle tasks or scheduled tasks. Type
 * 105 re-arms an AlarmManager alarm 300000 ms (five minutes) ahead, which keeps the timer cycle
 * going. Tool services are resolved through ARouter on each use. foregroundActive tracks whether a
 * stopForeground call is needed.
 */
package com.special.base.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.base.receiver.CMBaseReceiver;
import com.special.common.monitor.AppStateMonitor;
import com.special.common.receiver.ReceiverRegistry;
import com.special.common.startup.StartupTracker;
import com.special.common.state.AppState;
import com.special.common.task.IdleTaskRunner;
import com.special.common.task.ScheduledTaskRunner;
import com.special.common.task.TimerHelper;
import com.special.concurrent.executor.MainThreadExecutor;
import com.special.connector.interfaces.IAdApkOpenService;
import com.special.connector.interfaces.INotificationToolService;
import com.special.connector.interfaces.IPopupToolService;
import com.special.utils.DeviceBrandUtil;
import com.special.utils.Logger;

/**
 * 进程常驻服务
 * */
public class PermanentService extends Service {
    /**
     * Set by markForeground and updateForeground, cleared by clearForeground. clearForeground
     * reads it to skip a stopForeground call when the service is not in the foreground.
     */
    private boolean foregroundActive = false;
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private CMBaseReceiver batteryReceiver;
    private CMBaseReceiver secondaryReceiver;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding yields no binder.
        return null;
    }

    /**
     * Starts the service with type 103, which onStartCommand routes to the notification tool's
     * handleStart. BaseApplication's context must already be set.
     */
    public static void start(){
        Intent startIntent = new Intent(BaseApplication.getContext(), PermanentService.class);
        startIntent.putExtra("cheOnAppUsageChangeExck_type", 103);
        BaseApplication.getContext().startService(startIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupNotificationTool();
        // Paired with stop() in onDestroy.
        AppStateMonitor.getInstance().start();
        registerBatteryReceiver();
        StartupTracker.track();
        // startTimer sends a type-105 start back to this service, so the first scheduled-task run
        // and the first alarm come from onStartCommand rather than from here.
        startTimer();
    }

    /**
     * Runs init, attach(this) and refresh, in that order. The whole step is skipped when the route
     * resolves to nothing.
     */
    private void setupNotificationTool() {
        INotificationToolService service = getNotificationTool();
        if (service != null) {
            service.init();
            service.attach(this);
            service.refresh();
        }

    }

    /**
     * Resolves the popup tool by route path each time it runs and starts it. Does nothing when the
     * route yields null.
     */
    private void startPopupTool() {
        IPopupToolService iPopupToolService = (IPopupToolService) ARouter.getInstance().build("/popup/IPopupToolService").navigation();
        if (iPopupToolService != null) {
            iPopupToolService.start();
        }
    }

    /**
     * Skipped on brands that DeviceBrandUtil excludes. Otherwise it resolves the ad-APK-open
     * service and starts it.
     */
    private void startAdApkOpen() {
        if (DeviceBrandUtil.isExcludedBrand()) {
            return ;
        }
        IAdApkOpenService adApkOpenService = (IAdApkOpenService) ARouter.getInstance().build("/popup/IAdApkOpenService").navigation();
        if (adApkOpenService != null) {
            Logger.d("mtest", "--startAdApkOpenService");
            adApkOpenService.startService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start before the intent is inspected, so the refresh and the popup and
        // ad-open starts also happen for null or untyped intents.
        INotificationToolService service = getNotificationTool();
        if (service != null) {
            service.refresh();
        }
        startPopupTool();
        startAdApkOpen();
        // A null intent, as after a sticky restart, ends here. Every path returns START_STICKY, so
        // the system recreates the service after it is killed.
        if (intent == null) {
            return START_STICKY;
        }
        // Any exception while checking for the type extra is treated like a missing type.
        try {
            if(!intent.hasExtra("cheOnAppUsageChangeExck_type")) {
                return START_STICKY;
            }
        }catch (Exception e) {
            return START_STICKY;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return START_STICKY;
        }
        // A missing key reads as 0, which matches no branch below.
        int serviceType = extras.getInt("cheOnAppUsageChangeExck_type", 0);

        // 101 passes the extras to the notification tool and 102 passes them to the popup tool.
        // 103 calls the notification tool's handleStart, and 104 runs the idle tasks. 105 runs the
        // scheduled tasks, ticks TimerHelper and re-arms the alarm. Any other value does nothing.
        if (serviceType == 101) {
            if (service != null) {
                service.handleExtras(extras);
            }
        } else if (serviceType == 102) {
            IPopupToolService iPopupToolService = (IPopupToolService) ARouter.getInstance().build("/popup/IPopupToolService").navigation();
            if (iPopupToolService != null) {
                iPopupToolService.handleExtras(extras);
            }
        } else if (serviceType == 103) {
            if (service != null) {
                service.handleStart();
            }
        } else if(serviceType == 104) {
            IdleTaskRunner.runTasks();
        } else if (serviceType == 105) {
            ScheduledTaskRunner.runTasks();
            TimerHelper.onTick();
            // Re-arming here makes the alarm periodic: each type-105 intent the alarm delivers
            // schedules the next one 300000 ms later.
            scheduleTimer(300000L);
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStateMonitor.getInstance().stop();
        // unregisterReceivers skips null entries and swallows registry exceptions, so teardown
        // goes on.
        unregisterReceivers(batteryReceiver);
        unregisterReceivers(secondaryReceiver);
    }

    /**
     * 标记前台将被激活
     */
    public void markForeground() {
        // Only flips the flag. It does not call startForeground.
        foregroundActive = true;
    }

    /**
     * 清除前台
     */
    public void clearForeground() {
        if (!foregroundActive) {//如果前台不活动的话，不需要进行stopForeground
            return;
        }
        foregroundActive = false;
        // The true argument also removes the foreground notification.
        stopForeground(true);
    }

    /**
     * 更新前台
     */
    public void updateForeground(boolean enforce, Notification notification, int notificationId) {
        // Goes to the foreground when forced, or when needsLegacyForeground holds. A null
        // notification is replaced by an empty one built on the "the_weather_permanent" channel.
        // Otherwise no foreground call is made: the flag mirrors whether the tool's notification
        // is showing, and it keeps its old value if the tool is absent.
        if (enforce || needsLegacyForeground()) {
            if (notification == null) {
                notification = new NotificationCompat.Builder(BaseApplication.getContext(), "the_weather_permanent").build();
            }
            startForeground(notificationId, notification);
            foregroundActive = true;
        } else {
            INotificationToolService service = getNotificationTool();
            if (service != null) {
                foregroundActive = service.isNotificationShowing();
            }
        }
    }

    public boolean needsLegacyForeground() {
        INotificationToolService service = getNotificationTool();
        // True only when the tool's notification is not showing and SDK_INT is 17 or lower. For
        // example, on SDK 23 the result is false whatever the notification state.
        return !service.isNotificationShowing() && Build.VERSION.SDK_INT <= 17;
    }

    /**
     * Resolved through ARouter on every call rather than cached. Callers here null-check the
     * result, except needsLegacyForeground.
     */
    private INotificationToolService getNotificationTool() {
        return (INotificationToolService) ARouter.getInstance().build("/notification/INotificationToolService").navigation();
    }

    private void registerBatteryReceiver() {
        // Handles ACTION_BATTERY_CHANGED by reposting the work from onPreReceive to the main
        // thread. There it copies the voltage and the percentage into AppState.
        batteryReceiver = new CMBaseReceiver() {
            @Override
            public void onPreReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        String action = intent.getAction();
                        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                            int level = intent.getIntExtra("level", 0);
                            int scale = intent.getIntExtra("scale", 100);
                            int volts = intent.getIntExtra("voltage", 0);
                            // Missing extras default to level 0 and scale 100. Integer division
                            // truncates, e.g. level 57 with scale 200 gives 5700 / 200 = 28.
                            int percent = level * 100 / scale;
                            // Each value is written only when it differs from the stored one.
                            if (AppState.getInstance().getBatteryVoltage() != volts) {
                                AppState.getInstance().setBatteryVoltage(volts);
                            }
                            if (percent != AppState.getInstance().getBatteryLevel())
                                AppState.getInstance().setBatteryLevel(percent);
                        }
                    }
                });
            }
        };
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered through ReceiverRegistry with the application context, the same registry that
        // unregisterReceivers uses.
        ReceiverRegistry.getInstance(getApplicationContext()).registerReceiver(batteryReceiver, batteryFilter);
    }


    /**
     * Varargs, so several receivers can be released in one call. Nulls are skipped, and any
     * exception from the registry is ignored so the remaining receivers are still processed.
     */
    private void unregisterReceivers(CMBaseReceiver... receivers) {
        for (CMBaseReceiver receiver : receivers) {
            if (receiver != null) {
                try {
                    ReceiverRegistry.getInstance(getApplicationContext()).unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sends a type-104 start, so IdleTaskRunner.runTasks executes inside this service's
     * onStartCommand.
     */
    public static void requestIdleTasks() {
        Intent intent = new Intent(BaseApplication.getContext(), PermanentService.class);
        intent.putExtra("cheOnAppUsageChangeExck_type", 104);
        BaseApplication.getContext().startService(intent);
    }

    /**
     * Sends a type-105 start, then cancels any pending type-105 alarm. When this is called on the
     * main thread, as from onCreate, onStartCommand handles the start only afterwards, so
     * scheduleTimer arms a fresh alarm after the cancel.
     */
    public static void startTimer() {
        Intent intent = new Intent(BaseApplication.getContext(), PermanentService.class);
        intent.putExtra("cheOnAppUsageChangeExck_type", 105);
        BaseApplication.getContext().startService(intent);
        cancelTimer();
    }

    /**
     * Wall-clock wakeup at now + delayMs. API 23+ fires even in idle, API 21-22 uses an alarm clock,
     * API 19-20 an exact alarm, and below 19 nothing is scheduled.
     */
    private static void scheduleTimer(long delayMs) {
        // Nothing is scheduled without a context.
        if (BaseApplication.getContext() == null) {
            return;
        }
        Logger.info("PermanentService------------开始计时");
        Intent intent = new Intent(BaseApplication.getContext(), PermanentService.class);
        intent.putExtra("cheOnAppUsageChangeExck_type", 105);
        AlarmManager am = (AlarmManager) BaseApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // The service component and request code 0 identify the PendingIntent. FLAG_CANCEL_CURRENT
        // cancels any existing one before a new one is made, so an earlier pending alarm no longer
        // fires.
        PendingIntent alarmIntent = PendingIntent.getService(BaseApplication.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        long triggerAt = System.currentTimeMillis() + delayMs;
        if (Build.VERSION.SDK_INT >= 23)
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent);
        else if (Build.VERSION.SDK_INT >= 21)
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAt, alarmIntent), alarmIntent);
        else if (Build.VERSION.SDK_INT >= 19)
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent);
    }


    /**
     * Rebuilds a PendingIntent that matches scheduleTimer's by component and request code 0, then
     * passes it to AlarmManager.cancel. Any exception is printed and otherwise ignored.
     */
    private static void cancelTimer() {
        if (BaseApplication.getContext() == null) {
            return;
        }
        Logger.info("PermanentService------------取消计时");
        try {
            Intent intent = new Intent(BaseApplication.getContext(), PermanentService.class);
            intent.putExtra("cheOnAppUsageChangeExck_type", 105);
            AlarmManager am = (AlarmManager) BaseApplication.getContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getService(BaseApplication.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            am.cancel(alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
