/*
 * Reads the assistant's cloud-configured popup rules; each getter returns the server value for a
 * group and key, or the stated default. Shared settings live under cm_dtw_outfun and the pull-main
 * random window under unlock_pull_main. Each popup type (static, red packet, scratch card) has its
 * own group with a switch, new-user protection, an interval and a daily cap. The popup tasks call
 * the two helper checks, new-user protection and scene matching, before showing anything,
 * alongside the per-task counters kept in AssistantPrefs.
 */
package com.special.assistant.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader;
import com.special.assistant.util.AssistantLog;
import com.special.common.state.AppState;

public class AssistantConfig {

    /**
     * 弹窗之间最小的间隔
     * 默认 60
     */
    public static int getMinTimeInterval() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_outfun", "min_time_interval", 60);
    }

    /**
     * 各弹窗任务的优先级
     * 默认 3,4,2,1 : 拉起主界面，刮刮卡，动画红包，静态弹窗
     */
    public static String getTaskPriority() {
        // Comma-separated task type numbers matching the ShowTaskFactory cases; the default lists
        // type 3 (PullMainTask) first and type 1 (StaticPopupTask) last.
        return CloudConfigReader.getStringValue(1, "cm_dtw_outfun", "task_priority", "3,4,2,1");
    }

    /**
     * 随机拉起主界面间隔小时数的下限
     * 默认 7
     */
    public static int getRandomTimeStart() {
        return CloudConfigReader.getIntValue(1, "unlock_pull_main", "random_time_start", 7);
    }

    /**
     * 随机拉起主界面间隔小时数的上限（不含）
     * 默认 13
     */
    public static int getRandomTimeEnd() {
        // Together with getRandomTimeStart, this bounds PullMainTask's random draw. The end must
        // be greater than the start, because Random.nextInt needs a positive bound.
        return CloudConfigReader.getIntValue(1, "unlock_pull_main", "random_time_end", 13);
    }

    /**============================================静态弹窗 Start ===================================================*/

    /**
     * 静态弹窗开关
     * @return 默认开
     */
    public static boolean isStaticPopEnabled() {
        return CloudConfigReader.getBooleanValue(1, "cm_dtw_staticpop", "switch", true);
    }

    /**
     * 新用户保护时间（分钟），默认5
     */
    public static int getStaticNewProtection() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_staticpop", "new_protection", 5);
    }

    /**
     * 两次静态弹窗的时间间隔（分钟）
     * 默认20
     */
    public static int getStaticTimeInterval() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_staticpop", "time_interval", 20);
    }

    /**
     * 静态弹窗的单日展示次数限制
     * 默认10次
     */
    public static int getStaticShowTimes() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_staticpop", "show_times", 10);
    }

    /**
     * ========================================动画红包 Start ==================================================
     */

    public static boolean isRedPopEnabled() {
        return CloudConfigReader.getBooleanValue(1, "cm_dtw_redpop", "switch", true);
    }

    /**
     * 新用户保护时间（分钟），默认5
     */
    public static int getRedNewProtection() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_redpop", "new_protection", 5);
    }

    /**
     * 两次动画红包的时间间隔（分钟）
     * 默认20
     */
    public static int getRedTimeInterval() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_redpop", "time_interval", 20);
    }

    /**
     * 动画红包的单日展示次数限制
     * 默认10次
     */
    public static int getRedShowTimes() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_redpop", "show_times", 10);
    }


    /**
     * ========================================刮刮卡 Start ==================================================
     */

    /**
     * 刮刮卡弹窗开关
     * @return 默认开
     */
    public static boolean isScratchEnabled() {
        return CloudConfigReader.getBooleanValue(1, "cm_dtw_scratch", "switch", true);
    }

    /**
     * 新用户保护时间（分钟），默认5
     */
    public static int getScratchNewProtection() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_scratch", "new_protection", 5);
    }

    /**
     * 两次刮刮卡弹窗的时间间隔（分钟）
     * 默认10
     */
    public static int getScratchTimeInterval() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_scratch", "time_interval", 10);
    }

    /**
     * 刮刮卡弹窗的单日展示次数限制
     * 默认10次
     */
    public static int getScratchShowTimes() {
        return CloudConfigReader.getIntValue(1, "cm_dtw_scratch", "show_times", 10);
    }

    /**
     * 新用户保护时间是否通过
     */
    public static boolean isNewUserProtectionPassed(int newUserProtectionTime) {
        //没有新用户保护时间， 通过
        if (newUserProtectionTime <= 0) {
            // A zero or negative protection time turns the check off entirely.
            return true;
        }

        long firstTime = AppState.getInstance().getInstallTime();

        AssistantLog.debug("Assistant", "新用户保护时间:" + newUserProtectionTime + " 当前时间："
                + SystemClock.elapsedRealtime() + " 安装时间：" + firstTime);

        //判断新用户
        long span = SystemClock.elapsedRealtime() - firstTime; //当前时间减去安装时间
        // Minutes are converted to milliseconds in int arithmetic and then widened; the default 5
        // gives 5 * 60 * 1000 = 300000.
        long meetTime = newUserProtectionTime * 60 * 1000; //新用户时间毫秒
        // The comparison is strictly greater, so with the default a span of exactly 300000 ms
        // still counts as protected and returns false.
        if (span > meetTime) {
            return true;
        }

        AssistantLog.debug("Assistant", "小豹助手 不满足新用户保护时间");
        return false;
    }

    /**
     * 当前弹窗任务，是否支持在该场景展示
     */
    public static boolean canShowOnScene(int task, String defaultConfig, int showScene) {
        // The key is built from the task type, e.g. task 4 reads task_scene_4; defaultConfig is
        // used when the server has no value.
        String showScenes = CloudConfigReader.getStringValue(1, "cm_dtw_outfun", "task_scene_" + task, defaultConfig);
        // A plain substring test on the comma-separated list: with the scratch card default "1,2",
        // scene 2 matches and scene 3 does not. An empty or null list always rejects.
        if (!TextUtils.isEmpty(showScenes) && showScenes.contains(String.valueOf(showScene))) {
            return true;
        }
        AssistantLog.debug("Assistant", "task:" + task + " 不支持该展示时机 scene:" + showScene);
        return false;
    }
}
