package com.special.connector.assistant;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The assistant's out-scene popups (scenes: 1 unlock, 2 home key, 3 timer) and the pull-main page.
 */
public interface IAssistantProvider extends IProvider {
    void showOutScene(int sceneType);

    void onPullMainOpenSuccess();

    long getTimestamp();
}
