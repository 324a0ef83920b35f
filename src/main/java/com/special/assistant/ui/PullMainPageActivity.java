/*
 * startPullMainPage launches this transparent activity as a new task from the application context
 * and logs action 1; its onCreate only forwards to the splash route and finishes. onOpenSuccess is
 * called separately once the main page is up; it stores the open time and logs action 2.
 */
package com.special.assistant.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.stats.PullMainEvent;
import com.special.base.application.BaseApplication;

/**
 * A see-through page started from the background after an unlock; it opens the main page (the
 * splash route with the pull-main comefrom) and closes.
 */
public class PullMainPageActivity extends Activity {
    /**
     * The comefrom the splash page gets; it then reports onPullMainOpenSuccess.
     */
    public static final int COME_FROM_PULL_MAIN = 107;

    /**
     * PullMainEvent actions: 1 the main page is pulled up, 2 it opened.
     */
    public static void startPullMainPage() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, PullMainPageActivity.class);
        // Required because the start comes from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        new PullMainEvent().setAction((byte) 1).report();
    }

    /**
     * The main page opened: PullMainTask waits its random hours from this time.
     */
    public static void onOpenSuccess() {
        AssistantPrefs.getInstance().recordOpenMainActivityTimeByUnlock();
        new PullMainEvent().setAction((byte) 2).report();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses this activity as the navigation context, then finishes at once so only the splash
        // page remains.
        ARouter.getInstance().build("/splash/SplashActivity").withInt("comefrom", COME_FROM_PULL_MAIN).navigation(this);
        finish();
    }
}
