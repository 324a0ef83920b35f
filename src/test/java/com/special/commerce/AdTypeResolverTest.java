/*
 * Checks AdTypeResolver in two ways: through AdLoader, which asks it for each slot's config and
 * report id, and by calling getSlotConfig and getReportId directly. The direct test pins the order
 * of branches, since case-insensitive group checks run before exact per-slot checks. Moving a
 * check would therefore change which config a slot gets. Count ranges in the config come either
 * from fixed values or from cm_juhe_count cloud values written through DeviceInfoProvider.
 */
package com.special.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cmcm.ad.AdConstants.SlotId;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.adhandlelogic.callback.AdLoadListener;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.info.DeviceInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK the Application starts asks AdTypeResolver for each slot it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTypeResolverTest {

    @Test
    public void sdkLoadsSlotWithResolversConfigAndReportId() {
        final List<AdData> loaded = new ArrayList<>();
        // Any failed load ends the test, so the loaded list holds only successful loads, read by
        // position after the looper is idled.
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onAdFailed(AdError error) {
                fail("load failed: " + error);
            }

            @Override
            public void onAdLoaded(List<AdData> ads) {
                loaded.addAll(ads);
            }
        };
        AdLoader.getInstance().loadAd(SlotId.TOPIC, listener, false);
        AdLoader.getInstance().loadAd(SlotId.FEED_MAIN, listener, false);
        // A slot the resolver does not know still loads, but with an empty report id.
        AdLoader.getInstance().loadAd("other_slot", listener, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, loaded.size());
        // Only the topic config sets a mode (1).
        assertEquals(1, loaded.get(0).getAdMode());
        assertEquals("700019", loaded.get(0).getReportId());
        assertEquals(0, loaded.get(1).getAdMode());
        assertEquals("700001", loaded.get(1).getReportId());
        assertEquals("", loaded.get(2).getReportId());
    }

    @Test
    public void branchOrderAndCaseRules() {
        AdTypeResolver resolver = new AdTypeResolver();
        // A null or empty id gives an empty string rather than an error.
        assertEquals("", resolver.getSlotConfig(null));
        assertEquals("", resolver.getReportId(""));

        // The multi-slot check (any case) runs before the exact per-entry checks.
        assertTrue(resolver.getSlotConfig(SlotId.HOME_ENTRY).contains("priority=3;retry=3;"));
        // A tab id in another case gets the config of SlotId.TAB.
        assertTrue(resolver.getSlotConfig("TAB").startsWith("slot=tab;"));
        // Exact feed ids take the feed branch, other cases the later extended one.
        assertTrue(resolver.getSlotConfig(SlotId.FEED_MAIN).contains("retry=3;"));
        assertFalse(resolver.getSlotConfig("FEED_MAIN").contains("retry="));
        // Scene cover matches the cover check (style 24) before the cover group (style 23).
        assertTrue(resolver.getSlotConfig(SlotId.SCENE_COVER).contains("style=24;"));
        assertTrue(resolver.getSlotConfig(SlotId.RESULT_COVER).contains("style=23;min=2;max=4;"));

        // Count ranges: fixed unless cloud config sets one; unknown slots always read it.
        assertTrue(resolver.getSlotConfig(SlotId.BANNER_FEED).contains("min=2;max=4;"));
        // other_slot reads the cloud count, and with nothing stored it gets 1 and 3.
        assertTrue(resolver.getSlotConfig("other_slot").contains("min=1;max=3;"));
        DeviceInfoProvider store = new DeviceInfoProvider();
        // With banner_feed_min 5 and banner_feed_max 8 stored, BANNER_FEED's fixed range of 2 to 4
        // becomes 5 to 8.
        store.putString(CloudConfig.storeKey(1, "cm_juhe_count", "banner_feed_min"), "5");
        store.putString(CloudConfig.storeKey(1, "cm_juhe_count", "banner_feed_max"), "8");
        assertTrue(resolver.getSlotConfig(SlotId.BANNER_FEED).contains("min=5;max=8;"));

        // Report ids: primary in any case wins over its exact check; per-entry ids are exact.
        assertEquals("700023", resolver.getReportId("PRIMARY"));
        assertEquals("700006", resolver.getReportId("Right_Entry"));
        assertEquals("700024", resolver.getReportId(SlotId.MESSAGE_ENTRY));
        // The message entry check is exact, so the same id in upper case gets no report id.
        assertEquals("", resolver.getReportId("MESSAGE_ENTRY"));
        assertEquals("700035", resolver.getReportId("FEED_SUB"));
        assertEquals("700034", resolver.getReportId("VIDEO_FEED"));

        // An ad from an unknown slot is still allowed.
        assertTrue(resolver.isAdAllowed(new AdData("other_slot", 1, "ad", 0, "")));
    }
}
