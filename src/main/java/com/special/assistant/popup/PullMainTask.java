/*
 * Opens the main page directly instead of a popup, once the scene and a randomized cool-down allow
 * it. show runs canShowPullMainPage, starts PullMainPageActivity, then notifies showListener;
 * false means nothing was opened. The cool-down compares the last unlock-triggered open time from
 * AssistantPrefs against a freshly drawn number of hours on each check.
 */
package com.special.assistant.popup;

import android.content.Context;

import com.special.assistant.config.AssistantConfig;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.ui.PullMainPageActivity;
import com.special.assistant.util.AssistantLog;
import com.special.connector.assistant.BaseOutSceneShowTask;
import com.special.utils.Logger;

import java.util.Random;

/**
 * 不显弹窗，直接拉起主界面
 */
public class PullMainTask extends BaseOutSceneShowTask {

    /**
     * 该方法用于 展示 之前的检测
     *
     * @return 该处条件不满足 ，则返回false，
     */
    @Override
    public boolean show(Context context, int showTiming) {
        //条件不满足
        if (!canShowPullMainPage(showTiming)) {
            return false;
        }

        AssistantLog.debug("pullMainPage");
        PullMainPageActivity.startPullMainPage();
        if (showListener != null) {
            showListener.onTaskShown(this);
        }
        //展示成功
        return true;
    }

    /**
     * 拉起主页的检测
     *
     * @param showTiming
     */
    private boolean canShowPullMainPage(int showTiming) {
        AssistantLog.debug("isCanPullMainPage");
        // When task_scene_3 is unset in the cloud config, this task accepts only scene 1.
        if (!AssistantConfig.canShowOnScene(getSceneType(), "1", showTiming)) {
            Logger.log("拉取主界面不支持该弹出时机：  " + showTiming);
            return false;
        }
        // This is 0 when the main page was never opened by unlock, which skips the cool-down
        // below.
        long time = AssistantPrefs.getInstance().getOpenMainActivityTimeByUnlock();


        int randomStart = AssistantConfig.getRandomTimeStart();
        // randomEnd must be greater than randomStart, because Random.nextInt throws for a bound of
        // zero or less.
        int randomEnd = AssistantConfig.getRandomTimeEnd();

        //[start, end)
        int randomHour = (new Random()).nextInt(randomEnd - randomStart) + randomStart;
        AssistantLog.debug("randomStart:" + randomStart + "   randomEnd:" + randomEnd + "  randomHour:" + randomHour);
        //上次拉起主界面在间隔时间内，不再拉起
        if (time != 0 && System.currentTimeMillis() - time < randomHour * 60 * 60 * 1000) {
            AssistantLog.debug("拉起主界面，在间隔时间内");
            return false;
        }
        return true;
    }


    public int getSceneType() {
        // Type 3, matching ShowTaskFactory's case 3 and the task_scene_3 key.
        return 3;
    }
}
