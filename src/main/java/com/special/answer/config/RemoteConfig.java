/*
 * Exposes remotely configured switches, counts, intervals and rule strings as static getters. Each
 * call reads one key from a CloudConfig section, named by a numeric first argument and a section
 * name, and passes a fallback value last. Nothing is cached, so every call asks CloudConfig again.
 * isTaskSceneSupported is the only method with logic: it looks for a scene number inside a
 * configured string.
 */
package com.special.answer.config;

import android.text.TextUtils;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.utils.Logger;

public class RemoteConfig {
    /**
     * The full-screen switches share the cm_dtw_fullscreen_ad section; the main and B switches
     * fall back to true, the interstitial one to false.
     */
    public static boolean isFullscreenAdEnabled(){
        return CloudConfig.getBoolean(1, "cm_dtw_fullscreen_ad", "fullscreen_switch", true);
    }

    public static boolean isInterstitialFullscreenEnabled() {
        return CloudConfig.getBoolean(1, "cm_dtw_fullscreen_ad", "interstitial_switch", false);
    }

    /**
     * Switch for full-screen position B.
     */
    public static boolean isFullscreenAdBEnabled() {
        return CloudConfig.getBoolean(1, "cm_dtw_fullscreen_ad", "fullscreen_b_switch", true);
    }

    /**
     * Section and key strings are matched literally against the remote configuration, so their
     * spelling must stay as written for the values to be found.
     */
    public static boolean isInterstitialEnabled(){
        return CloudConfig.getBoolean(1, "cm_cy_intersitital_ad", "switch", true);
    }

    /**
     * The protection time falls back to 2400 and the interval to 120; both come back as plain ints
     * with no unit conversion here.
     */
    public static int getInterstitialProtectionTime(){
        return CloudConfig.getInt(1, "cm_cy_intersitital_ad", "time_protection", 2400);
    }

    public static int getInterstitialInterval() {
        return CloudConfig.getInt(1, "cm_cy_intersitital_ad", "time_Interval", 120);
    }

    /**
     * In the cm_cn_newserback section, videoad_number and splash_level fall back to -1, and
     * videoad_play_level and reward_level to 60.
     */
    public static int getAnswerNumber() {
        return CloudConfig.getInt(1, "cm_cn_newserback", "answer_number", 1);
    }

    public static int getVideoAdNumber() {
        return CloudConfig.getInt(1, "cm_cn_newserback", "videoad_number", -1);
    }

    public static int getSplashLevel() {
        return CloudConfig.getInt(1, "cm_cn_newserback", "splash_level", -1);
    }

    public static int getVideoPlayLevel() {
        return CloudConfig.getInt(1, "cm_cn_newserback", "videoad_play_level", 60);
    }

    public static int getVideoPlayNumber() {
        return CloudConfig.getInt(1, "cm_cn_newserback", "videoad_play_number", 1);
    }

    public static int getRewardLevel() {
        return CloudConfig.getInt(1, "cm_cn_newserback", "reward_level", 60);
    }

    public static boolean isWithdrawCommonEnabled() {
        return CloudConfig.getBoolean(1, "cm_dtw_withdrawad", "commom_switch", false);
    }

    public static boolean isWithdrawChanceEnabled() {
        return CloudConfig.getBoolean(1, "cm_dtw_withdrawad", "chance_switch", true);
    }

    /**
     * The daily withdraw, cash rain, random cask, icon location and random cash text getters read
     * with 9 as the first argument instead of 1.
     */
    public static boolean isDailyWithdrawEnabled() {
        return CloudConfig.getBoolean(9, "cm_dtw_dailywithdraw", "switch", true);
    }

    public static int getDailyWithdrawTotalBingo() {
        return CloudConfig.getInt(9, "cm_dtw_dailywithdraw", "total_bingo", 600);
    }

    public static boolean isCashRainEnabled() {
        return CloudConfig.getBoolean(9, "cm_dtw_cashrain", "switch", true);
    }

    public static boolean isCashRainInterstitialEnabled(){
        return CloudConfig.getBoolean(9, "cm_dtw_cashrain", "interstitial_ad_switch", true);
    }

    public static int getCashRainTimeInterval() {
        return CloudConfig.getInt(9, "cm_dtw_cashrain", "time_interval", 5);
    }

    public static int getCashRainCashNum() {
        return CloudConfig.getInt(9, "cm_dtw_cashrain", "cash_num", 30);
    }

    /**
     * Returned unparsed; the fallback is a bracketed list of comma-separated rule entries.
     */
    public static String getNextQuestionNumRule(){
       return CloudConfig.getString(1, "cm_dtw_nextquestion_ad", "num_m_n", "[num_1_100_5,num_101_500_4,num_501_end_3]");
    }

    /**
     * Comma-separated order text returned as is; the fallback lists 1 through 5.
     */
    public static String getRetrievePopOrder() {
        return CloudConfig.getString(9, "cm_dtw_retrieve_pop", "order", "1,2,3,4,5");
    }

    public static boolean isRandomCashAdEnabled() {
        return CloudConfig.getBoolean(1, "cm_dtw_randomcash_ad", "switch", true);
    }

    public static int getRandomCashTimeInterval() {
        return CloudConfig.getInt(1, "cm_dtw_randomcash_ad", "time_interval", 40);
    }

    public static int getInFunMinTimeInterval() {
        return CloudConfig.getInt(1, "cm_dtw_infun", "min_time_interval", 60);
    }

    public static int getInFunHomeStayTimes() {
        return CloudConfig.getInt(1, "cm_dtw_infun", "homest_times", 5);
    }

    public static String getTaskPriority(){
        return CloudConfig.getString(1, "cm_dtw_infun", "task_priority", "1,4,3,5");
    }

    public static boolean isRandomCaskEnabled() {
        return CloudConfig.getBoolean(9, "cm_dtw_randomcask", "switch", true);
    }

    public static int getRandomCaskTimeInterval() {
        return CloudConfig.getInt(9, "cm_dtw_randomcask", "time_interval", 60);
    }

    public static int getRandomCaskCashNum() {
        return CloudConfig.getInt(9, "cm_dtw_randomcask", "cash_num", 60);
    }

    /**
     * The six location getters each read location_num_N, with one-letter fallbacks running from a
     * to f.
     */
    public static String getInFunIconLocation1() {
        return CloudConfig.getString(9, "cm_dtw_infun_icon", "location_num_1", "a");
    }

    public static String getInFunIconLocation2() {
        return CloudConfig.getString(9, "cm_dtw_infun_icon", "location_num_2", "b");
    }

    public static String getInFunIconLocation3() {
        return CloudConfig.getString(9, "cm_dtw_infun_icon", "location_num_3", "c");
    }

    public static String getInFunIconLocation4(){
        return CloudConfig.getString(9, "cm_dtw_infun_icon", "location_num_4", "d");
    }

    public static String getInFunIconLocation5() {
        return CloudConfig.getString(9, "cm_dtw_infun_icon", "location_num_5", "e");
    }

    public static String getInFunIconLocation6() {
        return CloudConfig.getString(9, "cm_dtw_infun_icon", "location_num_6", "f");
    }

    public static String getRandomCashTextOrder() {
        return CloudConfig.getString(9, "cm_dtw_randomcash_text", "order", "1,2,3,4");
    }

    /**
     * The key is "text_" plus the position, so position 2 reads text_2; defValue is passed through
     * as the fallback.
     */
    public static String getRandomCashText(int position, String defValue) {
        return CloudConfig.getString(9, "cm_dtw_randomcash_text", "text_" + position, defValue);
    }

    /**
     * Reads task_scene_ plus the task id, so task 4 reads task_scene_4, then checks whether that
     * text contains the scene number. For "1,3", scene 3 returns true, while scene 2 logs and
     * returns false; an empty result is always false.
     */
    public static boolean isTaskSceneSupported(int task, String defValue, int scene) {
        String result = CloudConfig.getString(1, "cm_dtw_infun", "task_scene_" + task, defValue);

        if (!TextUtils.isEmpty(result) && result.contains(String.valueOf(scene))) {
            return true;
        }
        Logger.d("TAG","task:" + task + " 不支持该展示时机 scene:" + scene);
        return false;
    }

    /**
     * Falls back to false, unlike most switches in this class.
     */
    public static boolean isTabAdEnabled() {
        return CloudConfig.getBoolean(1, "cm_dtw_tab_ad", "ad_switch", false);

    }
}
