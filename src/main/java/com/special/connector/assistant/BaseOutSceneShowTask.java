package com.special.connector.assistant;

/**
 * Holds the listener a task tells when it has shown.
 */
public abstract class BaseOutSceneShowTask implements IOutSceneShowTask {
    protected OnShowListener showListener;

    @Override
    public void setShowListener(OnShowListener listener) {
        showListener = listener;
    }
}
