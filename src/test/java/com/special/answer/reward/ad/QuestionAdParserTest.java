/*
 * Tests QuestionAdParser.shouldShowAd against cloud rules stored under cm_dtw_nextquestion_ad. A
 * question gets an ad when its position in a range, counted from 1, is a multiple of the range's
 * gap. For example, 15 is the 5th question of 11–end with gap 5, and 104 is the 4th of 101–500
 * with gap 4. The prefix is read without regard to case, a gap of 0 shows no ad, and malformed
 * text falls back to the built-in rule.
 */
package com.special.answer.reward.ad;

import static org.junit.Assert.assertEquals;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.info.DeviceInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QuestionAdParser's cloud rule: ranges with their gaps, and the built-in rule for bad text.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionAdParserTest {

    @Test
    public void rangesAndBadRules() {
        rule("[num_1_10_2,NUM_11_end_5]");
        assertEquals("false true false true false false true", ads(1, 2, 3, 10, 11, 14, 15));
        // A gap of 0 shows no ad in its range.
        rule("[num_1_10_0,num_11_end_2]");
        assertEquals("false false true", ads(2, 10, 12));

        // Bad rules fall back to [num_1_100_5,num_101_500_4,num_501_end_3].
        for (String bad : new String[]{"num_1_10_2", "[num_1_10]", "[num_a_10_2]", "[]", ""}) {
            rule(bad);
            // The bad rule is passed as the assertion message, so a failure names the rule that
            // caused it.
            assertEquals(bad, "true false false true true", ads(5, 6, 101, 104, 503));
        }
    }

    private void rule(String text) {
        new DeviceInfoProvider().putString(CloudConfig.storeKey(1, "cm_dtw_nextquestion_ad", "num_m_n"), text);
    }

    private String ads(int... questions) {
        StringBuilder result = new StringBuilder();
        for (int question : questions) {
            // A space is added before every result except the first, giving the space-separated
            // form that the tests compare.
            result.append(result.length() > 0 ? " " : "").append(QuestionAdParser.shouldShowAd(question));
        }
        return result.toString();
    }
}
