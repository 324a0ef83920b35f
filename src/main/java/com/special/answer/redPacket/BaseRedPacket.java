/*
 * Drives a recurring in-app red-packet reward while its activity is active. onCreate makes a
 * main-thread handler and starts a one-second Timer; each tick posts message 1 once the configured
 * stay interval has passed and message 3 after a minute, and the handler turns these into
 * PopupManager popups. Subclasses show their own dialog in showRedPacket, then call
 * requestRandomReward, which claims a reward from the server and offers a doubling dialog; a
 * failed double falls back to requestDoubleReward. The timer, the handler, the timestamps and the
 * busy flag are static, so every instance shares them.
 */
package com.special.answer.redPacket;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdLoader;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.dialog.DoubleRewardDialog;
import com.special.answer.giftRain.BaseManager;
import com.special.answer.popup.PopupManager;
import com.special.answer.report.RewardLogger;
import com.special.base.application.BaseApplication;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.api.ResponseCallback;
import com.special.gamebase.net.model.money.GeneralRewardResponse;
import com.special.gamebase.net.model.money.RedPacketRainReportResponse;
import com.special.utils.Logger;
import com.special.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class BaseRedPacket extends BaseManager {

    private static final String TAG = "BaseRedPacket";

    public interface RedPacketCallback {

        void onRewardGranted(int amount, int balance);
    }

    /**
     * Runs on the thread that built it and holds the activity weakly, so queued messages don't
     * keep a finished activity reachable. Messages arriving after the activity is collected are
     * dropped.
     */
    private static class RedPacketHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public RedPacketHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }

            Logger.d(TAG, "RandomRedPacketHandler handleMessage: ================");
            // Message 1 (random red packet) and 3 (one-minute check) clear the busy flag and open
            // different popups. Message 2 only clears the flag.
            if (msg.what == 1) {
                rewardShowing = false;
                PopupManager.getInstance().show(activityRef.get(), 4, 4, 0);
            } else if (msg.what == 3) {
                rewardShowing = false;
                PopupManager.getInstance().show(activityRef.get(), 5, 3, 0);
            } else if (msg.what == 2) {
                rewardShowing = false;
            }

        }
    }

    /**
     * Created in onCreate. Methods that call it directly need onCreate to have run first.
     */
    protected static RedPacketHandler        handler;
    private static   RedPacketCallback       callback;
    private static   TimerTask               timerTask;
    private static   long                    lastPreLoadTime;
    /**
     * Created when the class loads, shared by all instances, and recreated in startRandomTimer
     * after onDestory nulls it.
     */
    private static   Timer                   timer                 = new Timer();
    /**
     * Milliseconds of stay before a random red packet is triggered. It starts at 5000 and is
     * replaced from remote config in startRandomTimer.
     */
    protected static int                     intervalMs            = 5000;
    /**
     * Volatile because lifecycle calls write it while the Timer's own background thread reads it.
     */
    protected static volatile boolean paused               = false;
    /**
     * Blocks new triggers from the timer while true. It is set just before message 1 is posted and
     * cleared when the handler gets message 1, 2 or 3.
     */
    protected static boolean          rewardShowing;
    protected        Activity         activity;
    /**
     * Passed as the scene byte in reward logs. RandomRedPacket overwrites it for all instances.
     */
    protected static int                     multiple              = 2;
    private static   long                    lastRewardTime        = 0L;
    private static   long                    lastCheckTime         = 0L;
    private          boolean                 preLoadEnabled;
    private          int                     preLoadIntervalSec;

    public BaseRedPacket(Activity activity) {
        this.activity = activity;
    }

    /**
     * The field is static, so the callback set last serves every instance.
     */
    public void setCallback(RedPacketCallback callback) {
        this.callback = callback;
    }

    /**
     * Message 2 arrives 60 s later and clears the busy flag. Nothing is sent if onCreate has not
     * yet built the handler.
     */
    protected void scheduleDelayedReset() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, 60 * 1000);
        }
    }

    protected void cancelPendingShow() {
        handler.removeMessages(1);
    }

    /**
     * Empty hook that subclasses override to show their own dialog.
     */
    public void showRedPacket(int multiple) {

    }

    /**
     * Restarts both countdowns from now and drops a queued message 1, so no popup appears while
     * paused.
     */
    private void stopRandomTimer() {
        Logger.log(TAG, "stopRandomRedPacketTimer: ================");

        lastRewardTime = System.currentTimeMillis();
        lastCheckTime = System.currentTimeMillis();
        handler.removeMessages(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "RandomRedPacketHandler onCreate: ============");
        // The handler is built before the timer starts because every tick posts to it.
        handler = new RedPacketHandler(activity);
        startRandomTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Restarting both countdowns on resume means time spent paused does not count toward the
        // next trigger.
        lastRewardTime = System.currentTimeMillis();
        lastCheckTime = System.currentTimeMillis();
        Logger.log(TAG, "RandomRedPacketHandler onResume: ============");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Logger.log(TAG, "RandomRedPacketHandler onPause: ==============");
        stopRandomTimer();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        Logger.log(TAG, "RandomRedPacketHandler onDestory: ==============");
        // Dropping every queued message keeps the handler from opening popups once the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
            // A cancelled Timer cannot take new tasks, so the field is nulled and startRandomTimer
            // creates a fresh one.
            timer = null;
        }
        activity = null;
    }

    private void startRandomTimer() {

        lastRewardTime = System.currentTimeMillis();
        lastCheckTime = System.currentTimeMillis();
        // Ticks every second: triggers the random red packet, the one-minute check and ad preloading
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!paused && !rewardShowing) {
                    // Fires on the first tick where elapsed time is strictly greater than the
                    // interval. With 30000 ms and lastRewardTime at t=0, the 30 s tick gives 0,
                    // which is not greater, and the 31 s tick fires.
                    if (System.currentTimeMillis() - intervalMs > lastRewardTime) {
                        rewardShowing = true;
                        lastRewardTime = System.currentTimeMillis();
                        // Removing before sending keeps at most one message 1 in the queue.
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(1);
                    }
                }

                // Checked after the first block, so a tick that just set the busy flag skips the
                // minute check.
                if (!paused && !rewardShowing && System.currentTimeMillis() - 60 * 1000 > lastCheckTime) {
                    lastCheckTime = System.currentTimeMillis();
                    handler.removeMessages(3);
                    handler.sendEmptyMessage(3);
                }
                // Preloading runs even while paused. The elapsed-time gate in preLoadAd limits how
                // often it actually loads.
                if (preLoadEnabled) {
                    preLoadAd();
                }
            }
        };
        // Only null after onDestory.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 1000, 1000);
        preLoadEnabled = RemoteConfig.isRandomCashAdEnabled();
        preLoadIntervalSec = RemoteConfig.getRandomCashTimeInterval();
        // The remote value is in seconds and is converted to milliseconds.
        intervalMs = RemoteConfig.getInFunHomeStayTimes() * 1000;
        // lastPreLoadTime starts at 0, so this first call always preloads.
        preLoadAd();
    }


    private void preLoadAd() {
        Logger.d("RandomRedPacketManager", "timerPreLoadAd");
        long time = System.currentTimeMillis();
        // Example: an interval of 30 s requires more than 30000 ms since the last preload.
        if (time - lastPreLoadTime > preLoadIntervalSec * 1000) {
            AdLoader.getInstance().preloadAd(activity, AdConstants.getRandomRedPacketAdId(), 1, null);
            lastPreLoadTime = time;
            Logger.d("RandomRedPacketManager", "timerPreLoadAd  preLoad");
        }

    }

    /**
     * Static, so it restarts the random countdown shared by all instances.
     */
    public static void resetLastRewardTime() {
        lastRewardTime = System.currentTimeMillis();
    }



    /**
     * A non-null success stores the remaining count and opens the doubling dialog. A failure or a
     * null body ends the popup through onPopupFailed.
     */
    public void requestRandomReward() {
        ApiClient.getInstance().claimGeneralReward(1, 0, new ResponseCallback<GeneralRewardResponse>() {
            @Override
            public void onFailure(int errorCode, String message) {
                Logger.d("RandomRedPacketManager", "随机红包 errorCode：" + errorCode + " errorMsg: " + message);
                PopupManager.getInstance().onPopupFailed();
            }

            @Override
            public void onSuccess(GeneralRewardResponse generalRewardResponse) {
                Logger.d("RandomRedPacketManager", "随机红包 " + generalRewardResponse);
                if (generalRewardResponse != null) {
                    AnswerPrefs.getInstance().setRandomRedPacketAmount(generalRewardResponse.getRemainCt());
                    showDoubleRewardDialog(generalRewardResponse.getRandAmount(), generalRewardResponse.getBalance());
                } else {
                    PopupManager.getInstance().onPopupFailed();
                }
            }
        });
    }

    public void requestDoubleReward() {
        ApiClient.getInstance().fetchRedPacketRainResult(new ResponseCallback<RedPacketRainReportResponse>() {
            @Override
            public void onFailure(int errorCode, String message) {
                Logger.d("RandomRedPacketManager", "翻倍奖励 errorCode：" + errorCode + " errorMsg: " + message);
                ToastUtils.show(BaseApplication.getContext(), message);
            }

            @Override
            public void onSuccess(RedPacketRainReportResponse response) {
                Logger.d("RandomRedPacketManager", "翻倍奖励, 金额=" + response);

                // A non-null response with any code but 7001006 goes to the callback. A 7001006
                // response shows a toast, but only if the manager is not destroyed. A null
                // response does nothing.
                if (response != null && response.getRespCommon().getRet() != 7001006) {
                    if (callback != null) {
                        callback.onRewardGranted(response.getRandAmount(), response.getBalance());
                    }
                } else if (!BaseRedPacket.this.destroyed) {
                    if (response != null && response.getRespCommon().getRet() == 7001006) {
                        ToastUtils.show(BaseApplication.getContext(), "游戏异常，请勿重复领取奖励");
                    }
                }
            }


        });
    }

    /**
     * The random amount and the balance are passed on to the callback unchanged. onResult always
     * reports to PopupManager first. A failed result is logged and falls back to requestDoubleReward.
     */
    private void showDoubleRewardDialog(final int amount, final int balance) {

        DoubleRewardDialog dialog = new DoubleRewardDialog(activity);
        // Source type 16 is passed to the dialog. Every log event below uses the shared multiple
        // as its scene.
        dialog.setAmount(amount).setButtonText("领取翻倍奖励").setSourceType(16).setCallback(new DoubleRewardDialog.Callback() {
            @Override
            public void onShow(boolean hasAdError) {
                if (hasAdError) {
                    // Action 5 with the amount is logged when the dialog reports an ad error,
                    // otherwise action 8.
                    new RewardLogger().setAction((byte) 5).setScene((byte) multiple).setValue(amount).report();
                } else {
                    new RewardLogger().setAction((byte) 8).setScene((byte) multiple).report();
                }
            }

            @Override
            public void onClick(boolean isCanVideo) {
                new RewardLogger().setAction((byte) 6).setScene((byte) multiple).report();
            }

            @Override
            public void onResult(boolean isSuccess, int errorCode) {
                PopupManager.getInstance().onPopupFailed();
                if (isSuccess) {
                    new RewardLogger().setAction((byte) 7).setScene((byte) multiple).report();
                    if (callback != null) {
                        callback.onRewardGranted(amount, balance);
                    }
                } else {

                    new RewardLogger().setAction((byte) 9).setScene((byte) multiple).setValue(errorCode).report();
                    requestDoubleReward();
                }
            }

            @Override
            public void onDismiss() {
                // Dismissing also reports to PopupManager, so a dialog that is both resolved and
                // dismissed reports twice.
                PopupManager.getInstance().onPopupFailed();
            }
        });
        dialog.show();

    }
}
