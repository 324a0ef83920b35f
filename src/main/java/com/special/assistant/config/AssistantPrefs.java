/*
 * Persists the assistant's popup bookkeeping in BasePrefs key-value storage, exposed as one lazily
 * created instance. It keeps the receiver registration time, the last task show time, the last
 * unlock-triggered main-page open and a phone-call idle flag. For each of the static, red-packet
 * and scratch-card popups it also keeps a last-show timestamp and a daily show count. The popup
 * tasks read each pair to enforce the interval and the daily cap, and reset both to 0 when the
 * timestamp is from another day; a stored 0 means nothing has been recorded.
 */
package com.special.assistant.config;

import com.special.common.prefs.BasePrefs;
import com.special.utils.SingletonHolder;

public class AssistantPrefs extends BasePrefs {

    /**
     * SingletonHolder builds the instance on the first get(); the private constructor makes this
     * the only way to obtain one.
     */
    private static final SingletonHolder<AssistantPrefs> HOLDER = new SingletonHolder<AssistantPrefs>() {
        @Override
        protected AssistantPrefs create() {
            return new AssistantPrefs();
        }
    };

    public static AssistantPrefs getInstance() {
        return HOLDER.get();
    }

    private AssistantPrefs() {

    }

    public void recordRegisterReceiverTime() {
        // Stores the wall-clock milliseconds at the moment of the call, not a value from the
        // caller.
        putLong("key_assistant_register_receiver_time", System.currentTimeMillis());
    }

    public long getRegisterReceiverTime() {
        // Returns 0L until recordRegisterReceiverTime has run once.
        return getLong("key_assistant_register_receiver_time", 0L);
    }

    /**
     * 上次展示弹窗任务的时间
     */
    public long getLastShowTaskTime() {
        return getLong("last_show_task_time", 0L);
    }

    public void setLastShowTaskTime(long time) {
        putLong("last_show_task_time", time);
    }

    public void recordOpenMainActivityTimeByUnlock() {
        putLong("open_main_activity_time_by_unlock", System.currentTimeMillis());
    }

    /**
     * PullMainTask compares this against the current wall clock; 0 means the main page was never
     * opened this way and lets the check through.
     */
    public long getOpenMainActivityTimeByUnlock() {
        return getLong("open_main_activity_time_by_unlock", 0L);
    }

    /**============================================静态弹窗 Start ===================================================*/

    /**
     * 设置记录弹窗展示的时间戳
     * @param timestamp
     */
    public void setStaticPopShowTimeByHome(long timestamp) {
        // Wall-clock ms of the last static popup. StaticPopupTask treats 0 as no recorded show and
        // writes 0 when the stored day is not today.
        putLong("static_pop_show_time_by_home", timestamp);
    }

    /**
     * 获取弹窗展示的时间戳
     */
    public long getStaticPopShowTimeByHome() {
        return getLong("static_pop_show_time_by_home", 0L);
    }

    /**
     * 记录日弹窗展示次数
     */
    public void setStaticPopShowTimesByHome(int times) {
        // The count for the day of the stored timestamp; the task blocks further shows once it is
        // >= the cloud daily cap.
        putInt("static_pop_show_times_by_home", times);
    }

    /**
     * 获取记录的弹窗展示次数
     */
    public int getStaticPopShowTimesByHome() {
        return getInt("static_pop_show_times_by_home", 0);
    }


    /**===========================================红包 Start =======================================================*/

    /**
     * 设置记录弹窗展示的时间戳
     * @param timestamp
     */
    public void setRedPopShowTimeByAlarm(long timestamp) {
        putLong("red_pop_show_time_by_alarm", timestamp);
    }

    /**
     * 获取弹窗展示的时间戳
     */
    public long getRedPopShowTimeByAlarm() {
        return getLong("red_pop_show_time_by_alarm", 0L);
    }

    /**
     * 记录日弹窗展示次数
     */
    public void setRedPopShowTimesByAlarm(int times) {
        putInt("red_pop_show_times_by_alarm", times);
    }

    /**
     * 获取记录的弹窗展示次数
     */
    public int getRedPopShowTimesByAlarm() {
        return getInt("red_pop_show_times_by_alarm", 0);
    }

    /**
     * 设置电话状态
     * true：空闲
     * false: 通话中
     * @param value
     */
    public void setPhoneCallIdle(boolean value) {
        putBoolean("phone_call_idle", value);
    }

    /**
     * 获取电话状态
     * true：空闲
     * false: 通话中
     */
    public boolean isPhoneCallIdle() {
        // Defaults to true, so before any value is written the phone counts as idle.
        return getBoolean("phone_call_idle", true);
    }

    /**========================================刮刮卡 Start ==================================================
     *
     */

    /**
     * 设置记录弹窗展示的时间戳
     * @param timestamp
     */
    public void setScratchShowTimeByAll(long timestamp) {
        // Same contract as the static-popup pair; ScratchCardTask reads this and resets it to 0 on
        // a new day.
        putLong("scratch_show_time_by_all", timestamp);
    }

    /**
     * 获取弹窗展示的时间戳
     */
    public long getScratchShowTimeByAll() {
        return getLong("scratch_show_time_by_all", 0L);
    }

    /**
     * 记录日弹窗展示次数
     */
    public void setScratchShowTimesByAll(int times) {
        putInt("scratch_show_times_by_all", times);
    }

    /**
     * 获取记录的弹窗展示次数
     */
    public int getScratchShowTimesByAll() {
        return getInt("scratch_show_times_by_all", 0);
    }
}
