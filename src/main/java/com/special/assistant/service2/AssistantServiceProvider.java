/*
 * Exposes assistant features to other modules through ARouter at /assistant/service, passing scene
 * display to OutSceneManager and open-success handling to PullMainPageActivity.
 */
package com.special.assistant.service2;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.assistant.scene.OutSceneManager;
import com.special.assistant.ui.PullMainPageActivity;
import com.special.base.application.BaseApplication;
import com.special.connector.assistant.IAssistantProvider;

/**
 * 助手弹窗的一些配置及功能服务
 */
@Route(path = "/assistant/service")
public class AssistantServiceProvider implements IAssistantProvider {


    @Override
    public void init(Context context) {

    }

    @Override
    public void showOutScene(int sceneType) {
        // Uses the application context rather than a context from the caller.
        OutSceneManager.showOutScene(BaseApplication.getContext(), sceneType);
    }

    @Override
    public void onPullMainOpenSuccess() {
        PullMainPageActivity.onOpenSuccess();
    }

    @Override
    public long getTimestamp() {
        // Always returns 0.
        return 0;
    }
}
