package com.special.connector.assistant;

import android.content.Context;

/**
 * One out-scene popup task; its type is its entry in the task priority list.
 */
public interface IOutSceneShowTask {
    /**
     * Shows the task when its gates pass for the scene; true when shown.
     */
    boolean show(Context context, int scene);

    int getSceneType();

    void setShowListener(OnShowListener listener);

    interface OnShowListener {
        void onTaskShown(IOutSceneShowTask task);
    }
}
