/*
 * Checks that values written through DeviceInfoProvider.putString under CloudConfig.storeKey reach
 * RemoteConfig and CloudConfig reads, and that absent keys give defaults. Keys include a scene
 * number, so a value stored under scene 9 is not seen under scene 1. The second test checks the
 * device id and app version the provider reports.
 */
package com.special.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.answer.config.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud config the Application registers answers from DeviceInfoProvider's store.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {

    @Test
    public void storedCloudValueChangesRemoteConfigAndAbsentOneGivesDefault() {
        // With nothing stored, the defaults apply: 2400, and cash rain enabled.
        assertEquals(2400, RemoteConfig.getInterstitialProtectionTime());
        assertTrue(RemoteConfig.isCashRainEnabled());

        DeviceInfoProvider provider = new DeviceInfoProvider();
        provider.putString(CloudConfig.storeKey(1, "cm_cy_intersitital_ad", "time_protection"), "600");
        provider.putString(CloudConfig.storeKey(9, "cm_dtw_cashrain", "switch"), "false");

        assertEquals(600, RemoteConfig.getInterstitialProtectionTime());
        assertFalse(RemoteConfig.isCashRainEnabled());
        // Same section and key under the other scene stays absent.
        assertTrue(CloudConfig.getBoolean(1, "cm_dtw_cashrain", "switch", true));
    }

    @Test
    public void fieldsSentWithCloudConfig() {
        Context context = RuntimeEnvironment.getApplication();
        // The device id drops the spaces of ANDROID_ID, so "ab 12 cd" becomes "ab12cd".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ab 12 cd");
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.3.1";

        DeviceInfoProvider provider = new DeviceInfoProvider();
        assertEquals("ab12cd", provider.getDeviceId());
        assertEquals("2.3.1", provider.getAppVersion());
    }
}
