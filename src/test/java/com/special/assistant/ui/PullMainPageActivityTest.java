/*
 * Follows the pull-main path from showOutScene(1) to PullMainPageActivity. That activity starts
 * SplashActivity with the pull-main comefrom value, finishes itself and logs action 1 to
 * cm_pull_main. Creating the splash then records the open time and logs action 2. Once that time
 * is set, the next showOutScene starts nothing, even after the outfun interval is cleared.
 */
package com.special.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.answer.SplashActivity;
import com.special.assistant.config.AssistantPrefs;
import com.special.connector.assistant.IAssistantProvider;
import com.special.info.DeviceInfoProvider;
import com.special.kinfoc.InfocClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullMainPageActivityTest {

    @Test
    public void unlockPullsUpTheMainPageOnceItsTimeIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is looked up by its router path rather than built directly.
        IAssistantProvider assistant = (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
        // Clearing the reports lets indexes 0 and 1 below refer to this flow's two events.
        InfocClient.clear();
        assistant.showOutScene(1);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PullMainPageActivity.class.getName(), page.getComponent().getClassName());
        PullMainPageActivity activity = Robolectric.buildActivity(PullMainPageActivity.class, page).create().get();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PullMainPageActivity.COME_FROM_PULL_MAIN, main.getIntExtra("comefrom", 0));
        assertTrue(activity.isFinishing());
        assertEquals("cm_pull_main", InfocClient.getReports().get(0).table);
        assertEquals("1", InfocClient.getReports().get(0).fields.get("action"));

        // the splash page reports the open; the pull-main task then waits its random hours
        Robolectric.buildActivity(SplashActivity.class, main).create();
        assertTrue(AssistantPrefs.getInstance().getOpenMainActivityTimeByUnlock() > 0);
        assertEquals("2", InfocClient.getReports().get(1).fields.get("action"));
        shadowOf(app).getNextStartedActivity(); // the home page the splash opens
        // Zeroing min_time_interval removes that gate, so the null below comes from the recorded
        // open time alone.
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_dtw_outfun", "min_time_interval"), "0");
        assistant.showOutScene(1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
