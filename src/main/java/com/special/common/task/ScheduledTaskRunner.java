package com.special.common.task;

import com.special.base.service.PermanentService;
import com.special.common.state.AppState;
import com.special.utils.DateUtils;

/**
 * Runs on each 5-minute tick; on the first tick of a day it asks the service for the idle tasks.
 */
public class ScheduledTaskRunner {
    public static void runTasks() {
        AppState state = AppState.getInstance();
        if (!DateUtils.isToday(state.getLong("key_scheduled_task_time", 0L))) {
            state.putLong("key_scheduled_task_time", System.currentTimeMillis());
            PermanentService.requestIdleTasks();
        }
    }
}
