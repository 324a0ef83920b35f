/*
 * Gates out-scene popups by a minimum interval from cloud config. It then walks a comma-separated
 * list of task ids, builds each task through ShowTaskFactory and stops at the first whose show
 * returns true. A shared listener records the show time and raises the per-scene counters in
 * AssistantPrefs.
 */
package com.special.assistant.scene;

import android.content.Context;

import com.special.assistant.config.AssistantConfig;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.popup.ShowTaskFactory;
import com.special.assistant.util.AssistantLog;
import com.special.connector.assistant.IOutSceneShowTask;

/**
 * Shows at most one out-scene task per scene event: the tasks are tried in the cloud priority
 * order until one shows, and none is tried within the minimum interval after the last show.
 */
public class OutSceneManager {

    /**
     * One stateless listener serves every task, since all it needs comes from the task and the
     * prefs.
     */
    private static final IOutSceneShowTask.OnShowListener SHOWN_RECORDER = new IOutSceneShowTask.OnShowListener() {
        @Override
        public void onTaskShown(IOutSceneShowTask task) {
            long now = System.currentTimeMillis();
            AssistantPrefs prefs = AssistantPrefs.getInstance();
            prefs.setLastShowTaskTime(now);
            // The tasks reset their counters on a new day before they show, so the count goes on
            // from today's value.
            switch (task.getSceneType()) {
                // Only scene types 1, 2 and 4 keep their own time and count; other types update
                // only the shared last-show time.
                case 1:
                    prefs.setStaticPopShowTimeByHome(now);
                    prefs.setStaticPopShowTimesByHome(prefs.getStaticPopShowTimesByHome() + 1);
                    break;
                case 2:
                    prefs.setRedPopShowTimeByAlarm(now);
                    prefs.setRedPopShowTimesByAlarm(prefs.getRedPopShowTimesByAlarm() + 1);
                    break;
                case 4:
                    prefs.setScratchShowTimeByAll(now);
                    prefs.setScratchShowTimesByAll(prefs.getScratchShowTimesByAll() + 1);
                    break;
                default:
                    break;
            }
            AssistantLog.debug("task shown: " + task.getSceneType());
        }
    };

    public static void showOutScene(Context context, int scene) {
        long last = AssistantPrefs.getInstance().getLastShowTaskTime();
        // A zero last time means nothing was shown yet, so this check passes. The interval is in
        // minutes: 30 gives 1,800,000 ms.
        if (last != 0 && System.currentTimeMillis() - last < AssistantConfig.getMinTimeInterval() * 60 * 1000L) {
            AssistantLog.debug("within the minimum interval, scene:" + scene);
            return;
        }
        // Ids with no task are skipped; if no task shows, nothing is recorded and the next event
        // tries again.
        for (String entry : AssistantConfig.getTaskPriority().split(",")) {
            IOutSceneShowTask task = ShowTaskFactory.createShowTask(Integer.parseInt(entry.trim()));
            if (task == null) {
                continue;
            }
            // Set before show so the recorder is in place when the task reports that it was shown.
            task.setShowListener(SHOWN_RECORDER);
            if (task.show(context, scene)) {
                return;
            }
        }
    }
}
