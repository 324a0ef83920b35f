/*
 * Shows the scratch-card popup through the routed popup tool service once every gate passes.
 * canShowScratchCard checks, in order: the allowed scene, the cloud switch, new-user protection,
 * the minimum interval since the last show and the daily cap. It stops at the first failure. When
 * the stored last-show time is from another day, that time and the count are reset to 0. show then
 * requests popup 3 from IPopupToolService and notifies showListener.
 */
package com.special.assistant.popup;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.config.AssistantConfig;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.util.AssistantLog;
import com.special.connector.assistant.BaseOutSceneShowTask;
import com.special.connector.interfaces.IPopupToolService;
import com.special.utils.DateUtils;

public class ScratchCardTask extends BaseOutSceneShowTask {
    /**
     * 该方法用于 展示 之前的检测
     *
     * @return 检测不满足条件 ，则返回false
     */
    @Override
    public boolean show(Context context, int scene) {
        if (!canShowScratchCard(scene)) {
            return false;
        }

        //弹窗成功后展窗。
        IPopupToolService popupToolService = (IPopupToolService) ARouter.getInstance().build("/popup/IPopupToolService").navigation();
        // If no service is routed, nothing is displayed, yet show still returns true and notifies
        // the listener.
        if (popupToolService != null) {
            popupToolService.showPopup(context, 3);
        }
        //通知任务已展示
        if (showListener != null) {
            showListener.onTaskShown(this);
        }

        //展示成功
        return true;
    }

    /**
     * 刮刮卡弹窗
     *
     * @param showTiming
     */
    private boolean canShowScratchCard(int showTiming) {
        AssistantLog.debug("刮刮卡 isCanShowOnScene");

        // When task_scene_4 is unset, scenes 1 and 2 are accepted by substring match on "1,2".
        if (!AssistantConfig.canShowOnScene(getSceneType(), "1,2", showTiming)) {
            AssistantLog.debug("刮刮卡不支持该弹出时机：  " + showTiming);
            return false;
        }

        //开关不满足
        if (!AssistantConfig.isScratchEnabled()) {
            AssistantLog.debug("刮刮卡开关 不满足");
            return false;
        }

        //新用户保护
        if (!AssistantConfig.isNewUserProtectionPassed(AssistantConfig.getScratchNewProtection())) {
            AssistantLog.debug("刮刮卡新用户 不满足");
            return false;
        }

        long time = AssistantPrefs.getInstance().getScratchShowTimeByAll();
        // duration is only logged; 0 stands for no recorded show.
        long duration = time != 0 ? (System.currentTimeMillis() - time) : 0;
        AssistantLog.debug(" 刮刮卡" + " time " + time + " duration " + duration);
        // When the last show was on an earlier day, both stored values are cleared so the daily
        // count starts fresh.
        if (time != 0 && !DateUtils.isToday(time)) {
            AssistantLog.debug(" 刮刮卡不是今天 重置");
            AssistantPrefs.getInstance().setScratchShowTimeByAll(0);
            AssistantPrefs.getInstance().setScratchShowTimesByAll(0);
        }

        //上一次展示在间隔时间内
        if (time != 0 && System.currentTimeMillis() - time < AssistantConfig.getScratchTimeInterval() * 60 * 1000) {
            AssistantLog.debug("刮刮卡间隔时间 不满足");
            return false;
        }

        //展示次数满足
        int times = AssistantPrefs.getInstance().getScratchShowTimesByAll();
        AssistantLog.debug(" 刮刮卡" + " times " + times);

        // The count is read after any reset, so a new day starts at 0; with the default cap of 10,
        // a count of 10 blocks further shows.
        if (times >= AssistantConfig.getScratchShowTimes()) {
            AssistantLog.debug("刮刮卡单日展示次数 不满足");
            return false;
        }
        return true;
    }

    public int getSceneType() {
        // Type 4, matching ShowTaskFactory's case 4 and the task_scene_4 key.
        return 4;
    }

}
