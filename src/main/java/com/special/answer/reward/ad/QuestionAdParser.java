/*
 * Decides whether an ad is due at a given question number from a remote rule string such as
 * [num_1_100_5,num_101_500_4,num_501_end_3], where each item gives a range start, a range end and
 * a gap. shouldShowAd parses again only when the remote text differs from the cached text, falls
 * back to built-in default rules when parsing fails, and then asks isAdCheckpoint. Parsed rules
 * live in a static SparseArray keyed by range start and shared by all callers.
 */
package com.special.answer.reward.ad;

import android.text.TextUtils;
import android.util.SparseArray;

import com.special.answer.bean.QuestionAdBean;
import com.special.answer.config.RemoteConfig;
import com.special.utils.Logger;

public class QuestionAdParser {
    public static String cachedRuleText;
    public static SparseArray<QuestionAdBean> checkpointRules;

    public static boolean shouldShowAd(int currentQuestionNum) {
        String ruleString = RemoteConfig.getNextQuestionNumRule();
        // A cache hit needs identical text and a non-empty rule table; otherwise the string is
        // parsed again even if unchanged.
        if (!TextUtils.isEmpty(cachedRuleText) && cachedRuleText.equals(ruleString)
                && checkpointRules != null && checkpointRules.size() > 0) {
            return isAdCheckpoint(currentQuestionNum);
        }

        // After a failure the cached text is the default string, which differs from the failing
        // remote string, so each later call parses that string again, fails, and re-parses the
        // default.
        if (!parseRules(ruleString)) {
            Logger.e("QuestionAd", "showNextTopicVideo 解析第几题显示广告失败，用默认值重新解析");
            parseRules("[num_1_100_5,num_101_500_4,num_501_end_3]");
            cachedRuleText = "[num_1_100_5,num_101_500_4,num_501_end_3]";
        } else {
            cachedRuleText = ruleString;
        }

        return isAdCheckpoint(currentQuestionNum);
    }

    private static boolean parseRules(String ruleString) {
        if (TextUtils.isEmpty(ruleString)) {
            Logger.e("QuestionAd", "parseQuestionAd error is empty");
            return false;
        }

        // [ num_1_100_5 , num_100_500_4 , num_501_end_3 ]
        if (!ruleString.startsWith("[") || !ruleString.endsWith("]") || ruleString.length() < 3) {
            Logger.e("QuestionAd", "parseQuestionAd error not startsWith [ or endsWith ] or content is error: " + ruleString);
            return false;
        }
        // The whole text is lowercased, so END is accepted; the leading word of each item is not
        // checked, and spaces are not trimmed, so a rule with spaces around items fails number
        // parsing.
        String content = ruleString.toLowerCase().substring(1, ruleString.length() - 1);
        String[] items = content.split(",");
        if (items == null || items.length <= 0) {
            Logger.e("QuestionAd", "parseQuestionAd split error " + ruleString);
            return false;
        }

        if (checkpointRules == null) {
            checkpointRules = new SparseArray<>();
        }
        // Clearing first means a failure part-way leaves only the items read before it, until the
        // default is parsed.
        checkpointRules.clear();

        //   num_1_100_5
        try {
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                String[] subItem = item.split("_");
                if (subItem == null || subItem.length != 4) {
                    Logger.e("QuestionAd", "parseQuestionAd error item " + i + " not valid " + ruleString);
                    return false;
                }

                int start = Integer.valueOf(subItem[1]);
                // end maps to Integer.MAX_VALUE, which makes the range open-ended.
                int end = "end".equals(subItem[2]) ? Integer.MAX_VALUE : Integer.valueOf(subItem[2]);
                int gap = Integer.valueOf(subItem[3]);

                QuestionAdBean questionAdBean = new QuestionAdBean();
                questionAdBean.startCheckpoint = start;
                questionAdBean.endCheckpoint = end;
                questionAdBean.gapCheckpoint = gap;

                // Keyed by start, so two items with the same start keep only the later one.
                checkpointRules.put(start, questionAdBean);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("QuestionAd", "parseQuestionAd error  " + ruleString);
        }
        return false;
    }

    /**
     * SparseArray keys iterate in ascending order, so the first range containing the number
     * decides. With the default rules, 10 is position 10 in 1..100 and 10 % 5 == 0, so an ad
     * shows; 101 is position 1 in 101..500, so none shows; 104 is position 4, so one shows.
     */
    private static boolean isAdCheckpoint(int currentQuestionNum) {
        // Question 1 and anything below it never show an ad.
        if (currentQuestionNum <= 1) return false;
        if (checkpointRules == null) return false;

        for (int i = 0; i < checkpointRules.size(); i++) {
            int startCheckpoint = checkpointRules.keyAt(i);

            if (currentQuestionNum >= startCheckpoint) {
                QuestionAdBean questionAdBean = checkpointRules.get(startCheckpoint);

                if (currentQuestionNum <= questionAdBean.endCheckpoint) {
                    // 当前题目在该区间内的序号
                    int positionInRange = currentQuestionNum - questionAdBean.startCheckpoint + 1;
                    // A gap of 0 shows no ad in its range.
                    return questionAdBean.gapCheckpoint != 0 && positionInRange % questionAdBean.gapCheckpoint == 0;
                }
            }
        }

        return false;
    }
}
