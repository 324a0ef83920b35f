package com.special.common.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.state.AppState;
import com.special.concurrent.executor.MainThreadExecutor;
import com.special.connector.interfaces.INotificationToolService;

/**
 * Runs the deferrable work on the main thread after the current start command: the resident
 * notification is rebuilt from the current balance and the run time is kept.
 */
public class IdleTaskRunner {
    public static void runTasks() {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                INotificationToolService tool = (INotificationToolService) ARouter.getInstance()
                        .build("/notification/INotificationToolService").navigation();
                if (tool != null) {
                    tool.refresh();
                }
                AppState.getInstance().putLong("key_idle_task_time", System.currentTimeMillis());
            }
        });
    }
}
