/*
 * Sends one cm_answer_reward event per call and builds a fresh report each time, so no field
 * carries over between calls.
 */
package com.special.answer.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * Reward dialog events: the action (1 shown, 2 start, 3 closed), the scene and the reward type.
 */
public class RewardReporter {

    public static void report(int action, int scene, int rewardType) {
        new BaseInfocReport("cm_answer_reward")
                .set("action", action)
                .set("scene", scene)
                .set("reward_type", rewardType)
                .report();
    }
}
