/*
 * Checks PopupCardHelper's rules for showing the popup card, moving time by back-dating the
 * timestamps it keeps in PopupPrefs instead of waiting. shouldShowCard is refused for 30 minutes
 * after recordCardShown (card_time_interval) and for 60 minutes after saveClickTime
 * (card_click_time_interval). isOverMaxShowTimes compares the day's show count with the cloud
 * value max_show_times and starts over when card_max_times_date lies on an earlier day.
 * isPhoneStatusOk refuses while ChannelInfo reports a locked screen or AppState says the app's own
 * UI is in front.
 */
package com.special.popup.feature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.common.device.ChannelInfo;
import com.special.common.state.AppState;
import com.special.info.DeviceInfoProvider;
import com.special.popup.PopupPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupCardHelperTest {
    private static final long MINUTE = 60 * 1000L;

    @After
    public void resetState() {
        // Both flags are shared process-wide, so they are reset after each test, passed or failed,
        // to keep them from reaching other tests.
        ChannelInfo.setLocked(false);
        AppState.getInstance().setUiForeground(false);
    }

    @Test
    public void showAndClickIntervalsAndDailyMaximum() {
        assertTrue(PopupCardHelper.shouldShowCard());
        PopupCardHelper.recordCardShown();
        assertFalse("within the 30 minute show interval", PopupCardHelper.shouldShowCard());
        // 31 minutes ago is one minute past the 30 minute show interval, so the card may show
        // again.
        PopupPrefs.getInstance().putLong("card_time_interval", System.currentTimeMillis() - 31 * MINUTE);
        assertTrue(PopupCardHelper.shouldShowCard());

        PopupCardHelper.saveClickTime();
        // The click interval is checked on its own: the show interval has passed, yet a click a
        // moment ago refuses the card.
        assertFalse("within the 60 minute click interval", PopupCardHelper.shouldShowCard());
        // 61 minutes ago is one minute past the 60 minute click interval.
        PopupPrefs.getInstance().putLong("card_click_time_interval", System.currentTimeMillis() - 61 * MINUTE);
        assertTrue(PopupCardHelper.shouldShowCard());

        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_popup_card", "max_show_times"), "2");
        // Over means strictly more than the maximum: at 2 of 2 the card may still show, and one
        // increase to 3 puts it over.
        assertFalse("count 2 of 2 is not over", PopupCardHelper.isOverMaxShowTimes());
        PopupCardHelper.increaseShowCount();
        assertTrue(PopupCardHelper.isOverMaxShowTimes());
        // A date stamp 24 hours back lies on an earlier day, so the stored count no longer
        // applies.
        PopupPrefs.getInstance().putLong("card_max_times_date", System.currentTimeMillis() - 24 * 60 * MINUTE);
        assertFalse("a new day restarts the count", PopupCardHelper.isOverMaxShowTimes());
    }

    @Test
    public void lockedScreenOrOurPageInFrontRefuses() {
        ChannelInfo.setLocked(true);
        assertFalse(PopupCardHelper.isPhoneStatusOk());
        ChannelInfo.setLocked(false);
        AppState.getInstance().setUiForeground(true);
        assertFalse(PopupCardHelper.isPhoneStatusOk());
        AppState.getInstance().setUiForeground(false);
        assertTrue(PopupCardHelper.isPhoneStatusOk());
    }
}
