package com.special.popup.feature;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.special.base.application.BaseApplication;
import com.special.common.state.AppState;
import com.special.common.device.ChannelInfo;
import com.special.common.CommonCondition;
import com.special.popup.PopupConfig;
import com.special.popup.PopupPrefs;
import com.special.popup.feature.report.CardStatReporter;
import com.special.utils.DateUtils;
import com.special.utils.Logger;
import com.special.utils.NotificationPermission;

/**
 * 气泡卡片Helper
 */
public class PopupCardHelper {

    //轮询队列
    private static final int[] cardTypeQueue = new int[]{
            12
    };

    public static void log(String msg) {
        Logger.d("FeaturesNotify", msg);
    }


    /**
     * 是否显示答题气泡，总开关
     */
    public static boolean shouldShowCard() {
        // 开关是否打开
        if (!isSwitchOn()) {
            return false;
        }

        // 当前手机状态的判断
        if (!isPhoneStatusOk()) {
            return false;
        }

        // 最大展示次数限制
        if (isOverMaxShowTimes()) {
            log("通知 已达 最大展示次数");
            return false;
        }

        return true;
    }


    /**
     * 获取当前气泡状态
     */
    public static int getCardState() {
        // 没有通知权限
        boolean notifyDisabled = NotificationPermission.isNotificationDisabled(BaseApplication.getContext());
        log("------------是否有通知权限:" + !notifyDisabled);
        if (notifyDisabled) {
            new CardStatReporter().setType((byte) 3)
                    .setStatus((byte) 2)
                    .report();
            return 2;
        }

        //记录的时间是今天
        if (DateUtils.isToday(PopupPrefs.getInstance().getFirstLaunchTime())) {
            new CardStatReporter().setType((byte) 2)
                    .setStatus((byte) 2)
                    .report();
            return 2;
        }

        //不是今天
        new CardStatReporter().setType((byte) 1)
                .setStatus((byte) 1)
                .report();
        return 1;


    }


    public static boolean isPhoneStatusOk() {
        log("isPhoneStatuOk isLocked " + ChannelInfo.isLocked()
                + " isScreenOn " + ChannelInfo.isScreenOn());

        //是否在锁屏与熄灭情况下
        if (!ChannelInfo.isLocked() && ChannelInfo.isScreenOn()) {

            KeyguardManager km = (KeyguardManager) BaseApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);

            boolean keyguardRestricted = km.inKeyguardRestrictedInputMode();
            log("isPhoneStatuOk flag " + keyguardRestricted);

            if (keyguardRestricted) {
                log("-----------亮屏锁屏不满足");
                return false;
            }

            //是否in前台
            log("isPhoneStatuOk IsForeground work "
                    + AppState.getInstance().isWorkForeground()
                    + " ui "
                    + AppState.getInstance().isUiForeground());
            if (AppState.getInstance().isWorkForeground() || AppState.getInstance().isUiForeground()) {
                log("-----------我们的产品界面处于前台");
                return false;
            }

            // 横屏幕不出现
            Resources resources = BaseApplication.getApplication().getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    int orientation = configuration.orientation;
                    log("isPhoneStatuOk orientation " + orientation);
                    if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                        log("-----------横屏下不弹出");
                        return false;
                    }
                }
            }

            return true;
        } else {
            log("锁屏或者不亮屏状态下不响应");
            return false;
        }
    }


    public static int getCurrentCardType() {
        final int pointerValue = getQueuePointer();
        log(" pointerValue: " + pointerValue);
        final int cardType = cardTypeQueue[pointerValue];
        log(" 展示的卡片类型: " + cardType);

        return cardType;
    }


    public static int getQueuePointer() {
        return PopupPrefs.getInstance().getInt("key_card_queue_pointer", 0);
    }


    public static void moveQueuePointer() {
        int value = getQueuePointer();
        if (value >= cardTypeQueue.length - 1) value = 0;
        else value++;
        PopupPrefs.getInstance().putInt("key_card_queue_pointer", value);
    }


    public static void recordCardShown() {
        increaseShowCount();
        moveQueuePointer();
        saveShowTime();
    }


    public static boolean isSwitchOn() {
        boolean oemEnabled = CommonCondition.isOemEnabled();
        if (!oemEnabled) {
            log("------------toast_oem:" + oemEnabled);
            return false;
        }

        //toast开关是否打开
        boolean toastSwitch = PopupConfig.isToastSwitchOn();
        log("------------toast_switch:" + toastSwitch);
        if (!toastSwitch) {
            return false;
        }

        //两次展示时间间隔
        boolean showIntervalPassed = isShowIntervalPassed();
        log("------------showTimeInterval:" + showIntervalPassed);
        if (!showIntervalPassed) {
            return false;
        }

        //两次点击时间间隔
        boolean clickIntervalPassed = isClickIntervalPassed();
        log("------------clickTimeInterval:" + clickIntervalPassed);
        if (!clickIntervalPassed) {
            return false;
        }

        return true;
    }


    /**
     * 已经展示离次数 + 1
     */
    public static void increaseShowCount() {
        int count = getShowCount();
        count++;
        PopupPrefs.getInstance().putInt("card_max_times_count", count);
        saveShowCountDate();
    }

    /**
     * 已经展示了几次
     */
    private static int getShowCount() {
        boolean isDateToday = DateUtils.isToday(getShowCountDate());
        int count = PopupPrefs.getInstance().getInt("card_max_times_count", 0);
        if (isDateToday) {
            return count;
        }

        PopupPrefs.getInstance().putInt("card_max_times_count", 1);
        return 1;
    }

    /**
     * 获得最大展示次数时间
     */
    private static long getShowCountDate() {
        return PopupPrefs.getInstance().getLong("card_max_times_date", 0L);
    }

    /**
     * 更改时间
     */
    private static void saveShowCountDate() {
        PopupPrefs.getInstance().putLong("card_max_times_date", System.currentTimeMillis());
    }

    public static boolean isOverMaxShowTimes() {
        int count = getShowCount();
        int maxCount = PopupConfig.getMaxShowTimes();
        if (count > maxCount) {
            return true;
        }
        return false;
    }


    /**
     * 两次展示的间隔时间
     */
    public static boolean isShowIntervalPassed() {
        int interval = PopupConfig.getShowInterval();
        long time = getLastShowTime();

        if (time == -1) {
            return true;
        }
        long now = System.currentTimeMillis();
        long intervalMs = interval * 60 * 1000;
        if ((now - time) > intervalMs) {
            return true;
        }
        return false;
    }

    /**
     * 记录下每次的展示时间
     */
    public static void saveShowTime() {
        PopupPrefs.getInstance().putLong("card_time_interval", System.currentTimeMillis());
    }

    private static long getLastShowTime() {
        return PopupPrefs.getInstance().getLong("card_time_interval", -1l);
    }

    public static void saveClickTime() {
        PopupPrefs.getInstance().putLong("card_click_time_interval", System.currentTimeMillis());
    }

    private static long getLastClickTime() {
        return PopupPrefs.getInstance().getLong("card_click_time_interval", -1l);
    }


    public static boolean isClickIntervalPassed() {
        int interval = PopupConfig.getClickInterval();
        long time = getLastClickTime();

        if (time == -1) {
            return true;
        }

        long now = System.currentTimeMillis();
        long intervalMs = interval * 60 * 1000;
        if ((now - time) > intervalMs) {
            return true;
        }
        return false;
    }


}
