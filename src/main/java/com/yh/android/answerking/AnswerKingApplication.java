/*
 * Runs the process-wide startup each time a process of the app starts. It stores the application,
 * context and launch time on the base class and records the current process name. It then starts
 * remote config, the ad loader, the reward popup and the router. Only when getMainProcess holds
 * does it also start PermanentService, so other processes get everything except the resident
 * service.
 */
package com.yh.android.answerking;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdLoader;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.answer.SplashActivity;
import com.special.answer.cash.CashRedPacketActivity;
import com.special.answer.debris.CollectDebrisActivity;
import com.special.answer.giftRain.RedPacketRainActivity;
import com.special.answer.popup.RewardPopupLauncher;
import com.special.answer.scratch.ScratchCardActivity;
import com.special.answer.service.AnswerServiceProvider;
import com.special.assistant.service2.AssistantServiceProvider;
import com.special.base.application.BaseApplication;
import com.special.base.process.ProcessNameResolver;
import com.special.base.service.PermanentService;
import com.special.commerce.AdTypeResolver;
import com.special.commerce.CommerceServiceProvider;
import com.special.commerce.adapter.CloudConfigAdapter;
import com.special.commerce.adapter.PreferenceAdapter;
import com.special.common.state.AppState;
import com.special.info.DeviceInfoProvider;
import com.special.notification.NotificationToolService;
import com.special.popup.service.AdApkOpenService;
import com.special.popup.service.NotifyShowTaskService;
import com.special.popup.service.PopupToolService;

/**
 * The application: sets the base holders and process flags, then starts the cloud config, the ad
 * SDK, the router and, in the main process, the resident service.
 */
public class AnswerKingApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
        setContext(this);
        setLaunchTime(System.currentTimeMillis());
        // Stores the resolved name of the process running this onCreate, before the getMainProcess
        // check at the end is made.
        ProcessNameResolver.setCurrentProcess(ProcessNameResolver.getCurrentProcessName());
        AppState.getInstance().initInstallTime();
        CloudConfig.init(new DeviceInfoProvider());
        // AdLoader is handed adapters onto cloud config and preferences, and is initialised only
        // after CloudConfig.init above.
        AdLoader.init(this, new AdTypeResolver(), new CloudConfigAdapter(), new PreferenceAdapter());
        RewardPopupLauncher.register(this);
        ARouter.init(this);
        // Five activities and seven service classes are registered with the router explicitly by
        // class, after ARouter.init.
        ARouter.getInstance().register(SplashActivity.class, RedPacketRainActivity.class,
                ScratchCardActivity.class, CashRedPacketActivity.class, CollectDebrisActivity.class,
                AnswerServiceProvider.class, AssistantServiceProvider.class, CommerceServiceProvider.class,
                PopupToolService.class, AdApkOpenService.class, NotifyShowTaskService.class,
                NotificationToolService.class);
        // HomeShellTest expects PermanentService to be the first service the application starts in
        // this process.
        if (ProcessNameResolver.getMainProcess()) {
            PermanentService.start();
        }
    }
}
