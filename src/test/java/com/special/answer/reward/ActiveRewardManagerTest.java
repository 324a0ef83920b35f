/*
 * A Robolectric test for ActiveRewardManager. It plays a reward video through RewardPopAdManager
 * to meet the reward and video-play flags in AnswerPrefs. It then sets the answer count and calls
 * activeByAnswer, expecting exactly one interstitial show to follow. The static boolean flags are
 * reset before and after, because they live for the whole process.
 */
package com.special.answer.reward;

import android.app.Activity;
import android.os.Looper;

import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.reward.ad.AdRewardListener;
import com.special.answer.reward.ad.RewardPopAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six activation tasks, met by default cloud values, a played reward ad and answers. */
@RunWith(RobolectricTestRunner.class)
public class ActiveRewardManagerTest {

    /** The flags are static: other tests' ads may have set them, and they would outlive this one. */
    @Before
    @After
    public void clearFlags() throws Exception {
        // Only static primitive boolean fields are reset; other static fields keep their values.
        for (Field f : ActiveRewardManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == boolean.class) {
                f.setAccessible(true);
                // The null receiver works because the fields are static.
                f.setBoolean(null, false);
            }
        }
    }

    @Test
    public void lastTaskMetLaunchesTheRewardVideoPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Ads are preloaded and the looper is idled so the reward video is ready before it is
        // shown.
        RewardPopAdManager.preloadAds(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // A reward video above the cloud levels meets the play and verify tasks.
        RewardPopAdManager.showRewardAd(activity, new AdRewardListener() {
        }, (byte) 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AnswerPrefs.getInstance().isUmengRewardLevelSatisfied());
        assertTrue(AnswerPrefs.getInstance().isUmengVideoPlayLevelSatisfied());
        // Meeting the ad tasks alone does not show an interstitial; the answer step below does.
        assertEquals(0, AnswerPrefs.getInstance().getInterstitialShowCount());

        // The answer count is set to 2 before activeByAnswer is called, and that call leads to the
        // single interstitial show checked below.
        AnswerManager.getInstance().answerCount = 2;
        ActiveRewardManager.activeByAnswer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AnswerPrefs.getInstance().getInterstitialShowCount());
    }
}
