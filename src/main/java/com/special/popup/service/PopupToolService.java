/*
 * Turns system broadcasts and the shared timer into assistant scenes once start has registered
 * them. showOutScene looks up the assistant provider through ARouter on every call, and start
 * extras can also name a scene directly. The assistant's tasks come back through showPopup, where
 * PopupCardHelper decides whether the card activity opens.
 */
package com.special.popup.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.base.receiver.CMBaseReceiver;
import com.special.common.receiver.ReceiverRegistry;
import com.special.common.task.TimerHelper;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.interfaces.IPopupToolService;
import com.special.popup.PopupPrefs;
import com.special.popup.feature.PopupCardAnswerActivity;
import com.special.popup.feature.PopupCardHelper;

/**
 * Out-of-app popups: the scene triggers (1 unlock, 2 home key, 3 the service's timer tick) hand
 * the scene to the assistant, whose tasks open the popup card here.
 */
@Route(path = "/popup/IPopupToolService")
public class PopupToolService implements IPopupToolService {
    /**
     * Extra of start type 102: the scene to show.
     */
    public static final String EXTRA_SCENE = "out_scene";

    private final CMBaseReceiver sceneReceiver = new CMBaseReceiver() {
        @Override
        public void onPreReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                showOutScene(1);
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                showOutScene(2);
            }
        }
    };

    /**
     * Kept in a field so that the same Runnable is handed to TimerHelper every time start runs.
     */
    private final Runnable timerTrigger = new Runnable() {
        @Override
        public void run() {
            showOutScene(3);
        }
    };

    @Override
    public void init(Context context) {
    }

    /**
     * Called on every start command of the service; the triggers are set up once.
     */
    @Override
    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ReceiverRegistry.getInstance(BaseApplication.getContext()).registerReceiver(sceneReceiver, filter);
        TimerHelper.addTickListener(timerTrigger);
        // Only the very first start stores a time; later starts keep it.
        PopupPrefs.getInstance().saveFirstLaunchTime();
    }

    @Override
    public void handleExtras(Bundle extras) {
        // A missing scene reads as 0, and zero or negative scenes are ignored.
        int scene = extras.getInt(EXTRA_SCENE, 0);
        if (scene > 0) {
            showOutScene(scene);
        }
    }

    /**
     * Opens the card of the given type when the card's gates pass.
     */
    @Override
    public void showPopup(Context context, int type) {
        if (!PopupCardHelper.shouldShowCard()) {
            // When the gates refuse, the only record is this log line with the type.
            PopupCardHelper.log("showPopup refused, type " + type);
            return;
        }
        PopupCardHelper.getCardState();
        PopupCardAnswerActivity.startActivity(context, type);
    }

    private void showOutScene(int scene) {
        // The provider is looked up on each trigger, and a null result drops the scene without any
        // notice.
        IAssistantProvider assistant = (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
        if (assistant != null) {
            assistant.showOutScene(scene);
        }
    }
}
