/*
 * Persists the answer game's local flags, counters, dates, order strings and timestamps as typed
 * key-value pairs through the BasePrefs helpers. Each getter and setter pair shares one literal
 * key string. A getter returns its fixed fallback when the key was never written: 0 or 0L for
 * numbers, false for flags, except canShowRandomRedPacket. getInstance returns the single instance
 * held by SingletonHolder, whose createInstance is the only caller of the private constructor.
 * Values are stored and read as given, with no validation or derived logic here.
 */
package com.special.answer.config;

import com.special.common.prefs.BasePrefs;
import com.special.utils.SingletonHolder;

public class AnswerPrefs extends BasePrefs {
    /**
     * Holds the one shared instance; its createInstance builds it with the private constructor.
     */
    private static final SingletonHolder<AnswerPrefs> sInstance = new SingletonHolder<com.special.answer.config.AnswerPrefs>() {
        @Override
        protected AnswerPrefs createInstance() {
            return new AnswerPrefs();
        }
    };


    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private AnswerPrefs() {
    }

    public static AnswerPrefs getInstance() {
        return sInstance.get();
    }

    /**
     * The setter and getter must use the same key string; renaming it makes existing installs read
     * the false fallback.
     */
    public void setNewGuideShown(boolean shown) {
        putBoolean("key_new_guide", shown);
    }

    public boolean isNewGuideShown() {
        return getBoolean("key_new_guide", false);
    }

    /**
     * The topic count and topic date are independent keys; neither setter touches the other.
     */
    public int getAnswerTopicNum() {
        return getInt("key_answer_dialog_answer_topic_num", 0);
    }

    public void setAnswerTopicNum(int number) {
        putInt("key_answer_dialog_answer_topic_num", number);
    }

    public String getAnswerTopicDate() {
        return getString("key_answer_dialog_topic_date", "");
    }

    public void setAnswerTopicDate(String date) {
        putString("key_answer_dialog_topic_date", date);
    }

    /**
     * The main-page guide and dialog guide flags are kept apart from the plain guide flag and each
     * default to false.
     */
    public void setNewGuideMainPage(boolean shown) {
        putBoolean("key_new_guide_main_page", shown);
    }

    public boolean isNewGuideMainPage() {
        return getBoolean("key_new_guide_main_page", false);
    }

    public void setNewGuideDialog(boolean shown) {
        putBoolean("key_new_guide_dialog", shown);
    }

    public boolean isNewGuideDialog() {
        return getBoolean("key_new_guide_dialog", false);
    }

    /**
     * The correct-answer count reads 0 until first written.
     */
    public void setAnswerCorrectNum(int correctNum) {
        putInt("key_answer_correctnum", correctNum);
    }

    public int getAnswerCorrectNum() {
        return getInt("key_answer_correctnum", 0);
    }

    public void setAnswerCheckpoint(int checkpoint) {
        putInt("key_answer_checkpoint", checkpoint);
    }

    public void setAnswerBalance(int balance) {
        putInt("key_answer_balance", balance);
    }

    public int getAnswerBalance() {
        return getInt("key_answer_balance", 0);
    }

    public void setNextWithdrawAmount(int nextWithdrawAmount) {
        putInt("key_answer_nextwithdrawamount", nextWithdrawAmount);
    }

    public void setNextWithdrawNode(int withdrawNode) {
        putInt("key_answer_nextwithdrawnode", withdrawNode);
    }

    /**
     * An int code stored as given; 0 is returned until a value is written.
     */
    public void setAnswerLoginState(int loginState) {
        putInt("key_answer_login_state", loginState);
    }

    public int getAnswerLoginState() {
        return getInt("key_answer_login_state", 0);
    }

    /**
     * Guide times, reward-video plays and the video ad and play numbers are plain counters;
     * callers write the new total each time.
     */
    public void setNewGuideTimes(int newGuideTimes) {
        putInt("key_new_guide_times", newGuideTimes);
    }

    public int getNewGuideTimes() {
        return getInt("key_new_guide_times", 0);
    }

    public void setRewardVideoPlayTimes(int times) {
        putInt("key_reward_video_play_times", times);
    }


    public int getRewardVideoPlayTimes() {
        return getInt("key_reward_video_play_times", 0);
    }

    public void setWithdraw(boolean withdraw) {
        putBoolean("key_withdraw", withdraw);
    }

    /**
     * Timestamps are stored as longs, and a getter returning 0L means no time has been written
     * yet.
     */
    public void setInsideInterstitialShowTime(long time) {
        putLong("app_inside_interstitial_ad_show_time", time);
    }

    public long getInsideInterstitialShowTime() {
        return getLong("app_inside_interstitial_ad_show_time", 0L);
    }

    /**
     * The satisfied flags each use their own key and start false, so each condition is tracked
     * separately.
     */
    public void setAnswerNumberSatisfied(boolean isSatisfy) {
        putBoolean("key_answer_number_satisfy", isSatisfy);
    }

    public boolean isAnswerNumberSatisfied() {
        return getBoolean("key_answer_number_satisfy", false);
    }

    public void setVideoAdNumberSatisfied(boolean isSatisfy) {
        putBoolean("key_video_ad_number_satisfy", isSatisfy);
    }

    public boolean isVideoAdNumberSatisfied() {
        return getBoolean("key_video_ad_number_satisfy", false);
    }

    public void setUmengRewardLevelSatisfied(boolean isSatisfy) {
        putBoolean("key_active_umeng_reward_level_satisfy", isSatisfy);
    }

    public boolean isUmengRewardLevelSatisfied() {
        return getBoolean("key_active_umeng_reward_level_satisfy", false);
    }

    public void setUmengSplashLevelSatisfied(boolean isSatisfy) {
        putBoolean("key_active_umeng_splash_level_satisfy", isSatisfy);
    }

    public boolean isUmengSplashLevelSatisfied() {
        return getBoolean("key_active_umeng_splash_level_satisfy", false);
    }

    public void setUmengVideoPlayLevelSatisfied(boolean isSatisfy) {
        putBoolean("key_active_umeng_video_play_level_satisfy", isSatisfy);
    }

    public boolean isUmengVideoPlayLevelSatisfied() {
        return getBoolean("key_active_umeng_video_play_level_satisfy", false);
    }

    public void setUmengVideoPlayNumberSatisfied(boolean isSatisfy) {
        putBoolean("key_active_umeng_video_play_number_satisfy", isSatisfy);
    }

    public boolean isUmengVideoPlayNumberSatisfied() {
        return getBoolean("key_active_umeng_video_play_number_satisfy", false);
    }

    public void setVideoAdNumber(int number) {
        putInt("key_video_ad_number", number);
    }

    public int getVideoAdNumber() {
        return getInt("key_video_ad_number", 0);
    }

    public void setVideoPlayNumber(int number) {
        putInt("key_video_play_number", number);
    }

    public int getVideoPlayNumber() {
        return getInt("key_video_play_number", 0);
    }

    /**
     * The red packet rain count, last out-show time and answer total sit under three separate
     * keys.
     */
    public void setRedPacketRainTimes(int number) {
        putInt("key_red_packet_rain_times", number);
    }

    public int getRedPacketRainTimes() {
        return getInt("key_red_packet_rain_times", 0);
    }

    public void setRedPacketRainOutShowTime(long time) {
        putLong("key_red_packet_rain_out_show_time", time);
    }

    public long getRedPacketRainOutShowTime() {
        return getLong("key_red_packet_rain_out_show_time", 0L);
    }

    public void setRedPacketRainAnswerTotal(int total) {
        putInt("key_red_packet_rain_answer_total", total);
    }

    public int getRedPacketRainAnswerTotal() {
        return getInt("key_red_packet_rain_answer_total", 0);
    }

    public int getRedPopShowTimesByAlarm() {
        return getInt("red_pop_show_times_by_alarm", 0);
    }

    public void setTimedInsertScreenIndex(int index) {
        putInt("key_timed_insert_screen_index", index);
    }

    public int getTimedInsertScreenIndex() {
        return getInt("key_timed_insert_screen_index", 0);
    }

    /**
     * The random red packet value, amount and show count are independent ints that all read 0
     * until stored.
     */
    public int getRandomRedPacket() {
        return getInt("key_random_red_packet", 0);
    }

    public void setRandomRedPacket(int random) {
        putInt("key_random_red_packet", random);
    }

    public int getRandomRedPacketAmount() {
        return getInt("key_random_red_packet_amount", 0);
    }

    public void setRandomRedPacketAmount(int amount) {
        putInt("key_random_red_packet_amount", amount);
    }

    public int getRandomRedPacketShowTimes() {
        return getInt("key_random_red_packet_show_times", 0);
    }

    public void setRandomRedPacketShowTimes(int times) {
        putInt("key_random_red_packet_show_times", times);
    }

    /**
     * The date is stored as text exactly as given; no parsing or comparison happens here.
     */
    public String getFirstTimeTodayEnter() {
        return getString("key_answer_first_time_today_enter", "");
    }

    public void setFirstTimeTodayEnter(String date) {
        putString("key_answer_first_time_today_enter", date);
    }

    /**
     * The scratch card count for the current round reads 0 until written.
     */
    public int getScratchCardTimesCurrentRound() {
        return getInt("scratch_card_times_current_round", 0);
    }

    public void setScratchCardTimesCurrentRound(int times) {
        putInt("scratch_card_times_current_round", times);
    }

    /**
     * The order text and its position are kept under separate keys and are read and written
     * independently.
     */
    public void setRetainPopOrder(String order) {
        putString("key_retain_pop_order", order);
    }

    public String getRetainPopOrder() {
        return getString("key_retain_pop_order", "");
    }

    public void setRetainPopOrderPos(int pos) {
        putInt("key_retain_pop_order_pos", pos);
    }

    public int getRetainPopOrderPos() {
        return getInt("key_retain_pop_order_pos", 0);
    }

    /**
     * The remaining cash red packet count reads 0 until first stored.
     */
    public int getCashRedPacketRemainCount() {
        return getInt("cash_red_packet_remain_count", 0);
    }

    public void setCashRedPacketRemainCount(int remainCount) {
        putInt("cash_red_packet_remain_count", remainCount);
    }

    /**
     * The key is built per task: task 3 uses "task_touch_last_time_3", so each task id keeps its
     * own time, and an unrecorded task reads 0L.
     */
    public void setTaskTouchLastTime(int task, long time) {
        putLong("task_touch_last_time_" + task, time);
    }

    public long getTaskTouchLastTime(int task) {
        return getLong("task_touch_last_time_" + task, 0L);
    }


    /**
     * The physical exchange count reads 0 until written.
     */
    public void setPhysicalExchangeNumber(int num){
        putInt("key_physical_exchange_number", num);
    }

    public int getPhysicalExchangeNumber(){
        return getInt("key_physical_exchange_number", 0);
    }

    /**
     * The sign-up and sign-up success flags use separate keys.
     */
    public void setSevenSignUp(boolean signUp){
        putBoolean("key_seven_sign_up", signUp);
    }

    public void setSevenSignUpSuccess(boolean signUp){
        putBoolean("key_seven_sign_up_suc", signUp);
    }

    /**
     * Local switch for the random red packet, on unless turned off.
     */
    public boolean canShowRandomRedPacket() {
        return getBoolean("key_can_show_random_red_packet", true);
    }

    /**
     * Shares the app_inside_interstitial_ad_ key prefix with the show time, but is stored as a
     * separate int entry.
     */
    public int getInterstitialShowCount() {
        return getInt("app_inside_interstitial_ad_show_count", 0);
    }

    public void setInterstitialShowCount(int count) {
        putInt("app_inside_interstitial_ad_show_count", count);
    }
}
