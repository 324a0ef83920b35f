/*
 * Creates PermanentService and sends it start intents, each carrying a type in the
 * cheOnAppUsageChangeExck_type extra. Each check reads the effect its handler leaves: the
 * notification, foreground state, idle task time, the next alarm or the popup card. The service
 * shares state with the notification tool found by router path, with AppState and with
 * AssistantPrefs, so those are what the checks read. Destroying the service at the end unregisters
 * its battery and screen-off receivers, and the second test checks how a battery broadcast becomes
 * a percentage.
 */
package com.special.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.assistant.config.AssistantPrefs;
import com.special.common.state.AppState;
import com.special.connector.interfaces.INotificationToolService;
import com.special.info.DeviceInfoProvider;
import com.special.notification.NotificationToolService;
import com.special.popup.feature.PopupCardAnswerActivity;
import com.special.popup.service.PopupToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermanentServiceTest {

    /**
     * Builds an explicit intent for the service with the given type under the extra key the
     * service reads.
     */
    private static Intent typed(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), PermanentService.class)
                .putExtra("cheOnAppUsageChangeExck_type", type);
    }

    @Test
    public void startTypesReachTheirHandlersAndTheTickSetsTheAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PermanentService> controller = Robolectric.buildService(PermanentService.class).create();
        PermanentService service = controller.get();
        INotificationToolService tool = (INotificationToolService) ARouter.getInstance()
                .build("/notification/INotificationToolService").navigation();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the service is enough to show the permanent notification on the
        // the_weather_permanent channel.
        assertTrue(tool.isNotificationShowing());
        assertEquals("the_weather_permanent", shadowOf(nm).getAllNotifications().get(0).getChannelId());

        // 103: the notification tool puts the service in front
        service.onStartCommand(typed(103), 0, 1);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // 101: the extras switch the notification off, then on again
        service.onStartCommand(typed(101).putExtra(NotificationToolService.EXTRA_ENABLE, false), 0, 2);
        assertFalse(tool.isNotificationShowing());
        assertTrue(shadowOf(service).isForegroundStopped());
        service.onStartCommand(typed(101).putExtra(NotificationToolService.EXTRA_ENABLE, true), 0, 3);
        assertTrue(tool.isNotificationShowing());

        // 104: the idle tasks run once the main thread is idle
        service.onStartCommand(typed(104), 0, 4);
        // The idle tasks are posted, so key_idle_task_time is set only after the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppState.getInstance().getLong("key_idle_task_time", 0L) > 0);

        // 105: the tick schedules the next one 5 minutes out
        long now = System.currentTimeMillis();
        service.onStartCommand(typed(105), 0, 5);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 300000L, alarm.getTriggerAtMs(), 1000L);
        // The alarm carries type 105 again, so each tick schedules the next.
        assertEquals(105, shadowOf(alarm.operation).getSavedIntent().getIntExtra("cheOnAppUsageChangeExck_type", 0));

        // 102: the popup tool shows the timer scene's red packet card
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_dtw_redpop", "new_protection"), "0");
        service.onStartCommand(typed(102).putExtra(PopupToolService.EXTRA_SCENE, 3), 0, 6);
        // The card starts after a delay, which is why the looper idles 200 ms before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, AssistantPrefs.getInstance().getRedPopShowTimesByAlarm());
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupCardAnswerActivity.class.getName(), card.getComponent().getClassName());
        // Scene 3 of the popup tool gives card type 2, while the scratch card uses type 3.
        assertEquals(2, card.getIntExtra("showCardType", 0));

        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void batteryBroadcastGoesIntoAppState() {
        Robolectric.buildService(PermanentService.class).create();
        // Level 180 of scale 200 gives 180 * 100 / 200 = 90 percent, and the voltage is stored as
        // it is.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 180).putExtra("scale", 200).putExtra("voltage", 4100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, AppState.getInstance().getBatteryLevel());
        assertEquals(4100, AppState.getInstance().getBatteryVoltage());
    }
}
