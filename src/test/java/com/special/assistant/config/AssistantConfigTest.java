/*
 * Advances Robolectric's main-looper clock to show that isNewUserProtectionPassed(5) stays false
 * up to and including five minutes and turns true one second later. An argument of 0 passes at
 * once.
 */
package com.special.assistant.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AssistantConfigTest {

    @Test
    public void newUserProtectionPassesOnlyAfterItsMinutes() {
        assertTrue("0 turns protection off", AssistantConfig.isNewUserProtectionPassed(0));
        assertFalse(AssistantConfig.isNewUserProtectionPassed(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse("exactly 5 minutes still protects", AssistantConfig.isNewUserProtectionPassed(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AssistantConfig.isNewUserProtectionPassed(5));
    }
}
