/*
 * Maps a task type number to the task that handles it. Types 1 to 4 create a new local task on
 * each call, type 5 is resolved through ARouter, and any other number yields null, which callers
 * must check.
 */
package com.special.assistant.popup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.assistant.IOutSceneShowTask;

public class ShowTaskFactory {
    public static IOutSceneShowTask createShowTask(int taskType) {
        switch (taskType) {
            case 1:
                return new StaticPopupTask();

            case 2:
                return new RedPacketTask();

            case 3:
                return new PullMainTask();

            case 4:
                return new ScratchCardTask();

            case 5:
                return (IOutSceneShowTask) ARouter.getInstance().build("/popup/INotifyShowTaskService").navigation();

            default:
                break;
        }

        return null;

    }


}
