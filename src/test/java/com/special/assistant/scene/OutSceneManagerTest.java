/*
 * Sends unlock broadcasts to a started PermanentService and counts scratch-card shows in
 * AssistantPrefs to check the gates around the card. The cloud helper writes values through
 * DeviceInfoProvider under scene 1. Each unlock idles the main looper for 200 ms so the delayed
 * show runs before the count is read. The assertions build on one another, so their order matters.
 */
package com.special.assistant.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.assistant.config.AssistantPrefs;
import com.special.base.service.PermanentService;
import com.special.info.DeviceInfoProvider;
import com.special.popup.feature.PopupCardAnswerActivity;
import com.special.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OutSceneManagerTest {

    private static void cloud(String section, String key, String value) {
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, section, key), value);
    }

    /**
     * Returns the running total over all unlocks, so an unchanged number means a gate held this
     * unlock back.
     */
    private static int unlock() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return AssistantPrefs.getInstance().getScratchShowTimesByAll();
    }

    @Test
    public void unlockShowsTheScratchCardWithinItsGates() {
        Robolectric.buildService(PermanentService.class).create().startCommand(0, 1);
        // the pull-main task (first in priority on unlock) waits after a recent pull
        AssistantPrefs.getInstance().recordOpenMainActivityTimeByUnlock();
        // Setting new_protection and time_interval to zero lifts those gates, so the first unlock
        // shows the card.
        cloud("cm_dtw_scratch", "new_protection", "0");
        cloud("cm_dtw_scratch", "time_interval", "0");

        assertEquals(1, unlock());
        assertTrue(DateUtils.isToday(AssistantPrefs.getInstance().getScratchShowTimeByAll()));
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopupCardAnswerActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(3, card.getIntExtra("showCardType", 0));

        // The second unlock is held back by the cm_dtw_outfun min_time_interval until that value
        // is set to 0 below.
        assertEquals("min interval of 60 minutes", 1, unlock());
        cloud("cm_dtw_outfun", "min_time_interval", "0");
        assertEquals(2, unlock());
        cloud("cm_dtw_scratch", "time_interval", "10");
        assertEquals("task interval", 2, unlock());
        cloud("cm_dtw_scratch", "time_interval", "0");
        cloud("cm_dtw_scratch", "show_times", "2");
        assertEquals("daily cap", 2, unlock());

        // Moving the last show back one day makes the count start over at 1.
        AssistantPrefs.getInstance().setScratchShowTimeByAll(System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals("a new day starts again", 1, unlock());
    }
}
