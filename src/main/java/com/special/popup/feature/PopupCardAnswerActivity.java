package com.special.popup.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.state.AppState;
import com.special.common.core.SharedPrefsManager;
import com.special.common.device.LauncherHelper;
import com.special.common.outScence.OutSceneHelper;
import com.special.connector.answer.IAnswerProvider;
import com.special.popup.PopupConfig;
import com.special.popup.PopupPrefs;
import com.special.popup.R;
import com.special.utils.ScreenUtils;
import com.special.utils.StringUtils;
import com.special.utils.TextFormatter;

import java.math.BigDecimal;

/**
 * 气泡卡片选答题界面
 */
public class PopupCardAnswerActivity extends Activity implements View.OnClickListener {
    private RelativeLayout commonLayout;
    private TextView titleView;
    private TextView receiveButton;
    private ImageView closeView;
    private ObjectAnimator animator;
    private FrameLayout containerLayout;
    private static IAnswerProvider answerProvider;
    private long lastClickTime = 0;
    private int showCardType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //避免10秒钟内界面被拉起多次问题
        long lastResumeTime = PopupPrefs.getInstance().getLastResumeTime();
        if ((System.currentTimeMillis() - lastResumeTime) < (10 * 1000)) {
            PopupCardHelper.log(" FeatureCardAnswerActivity 不满足间隔");
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            makeStatusBarTransparent();
        }


        if (answerProvider == null) {
            answerProvider = (IAnswerProvider) ARouter.getInstance().build("/answer/service").navigation();
        }


        PopupCardHelper.log(" FeatureCardAnswerActivity onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_popup_container);
        if (getIntent() == null) {
            finish();
            return;
        }

        if (AppState.getInstance().isUiForeground()) {
            PopupCardHelper.log("界面处于前台");
            finish();
            return;
        }

        showCardType = getIntent().getIntExtra("showCardType", 0);
        initViews();
        initData();

    }

    /**
     * 设置状态栏透明
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void makeStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        PopupCardHelper.log(" FeatureCardAnswerActivity onNewIntent");
        if (AppState.getInstance().isUiForeground()) {
            PopupCardHelper.log("界面处于前台");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PopupCardHelper.log(" FeatureCardAnswerActivity onResume");
        if (AppState.getInstance().isUiForeground()) {
            PopupCardHelper.log("界面处于前台");
            finish();
            return;
        }
        PopupPrefs.getInstance().saveResumeTime();
    }


    private void initViews() {
        containerLayout = findViewById(R.id.popup_layout_container);
        View rootView;
        if (showCardType == 1) {
            rootView = LayoutInflater.from(this).inflate(R.layout.notification_popup_answer, null);
        } else if (showCardType == 3) {
            rootView = LayoutInflater.from(this).inflate(R.layout.notification_popup_answer_scratch, null);
        } else {
            rootView = LayoutInflater.from(this).inflate(R.layout.notification_popup_answer_red, null);
        }

        containerLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = ScreenUtils.getNavigationBarHeight(this);
        containerLayout.addView(rootView, params);
        closeView = findViewById(R.id.popup_iv_close);
        receiveButton = findViewById(R.id.popup_tv_go_receive);
        titleView = findViewById(R.id.popup_tv_title);
        commonLayout = findViewById(R.id.popup_layout_common);
        commonLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
    }

    private void initData() {
        PopupCardHelper.log(" FeatureCardAnswerActivity initDatas ");

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        PopupCardHelper.log(" FeatureCardAnswerActivity intent " + intent.toUri(Intent.URI_INTENT_SCHEME));
        showCardType = intent.getIntExtra("showCardType", 0);
        if (answerProvider != null) {
            answerProvider.reportAction(15, showCardType);
            answerProvider.reportStat(2, showCardType);
        }


        int coin = SharedPrefsManager.getInstance().getPreferences().getInt("key_answer_balance", 0);
        int correctNum = SharedPrefsManager.getInstance().getPreferences().getInt("key_answer_correctnum", 0);
        int nextWithdrawNode = SharedPrefsManager.getInstance().getPreferences().getInt("key_answer_nextwithdrawnode", 0);
        int nextWithdrawAmount = SharedPrefsManager.getInstance().getPreferences().getInt("key_answer_nextwithdrawamount", 0);
        PopupCardHelper.log("coin=" + coin + ", correctnum=" + correctNum + ", nextwithdrawnode=" + nextWithdrawNode + ", nextwithdrawamount=" + nextWithdrawAmount);
        String curCoin;
        if (coin == 0) {
            curCoin = "10";
        } else {
            curCoin = formatCoinAmount(coin);
        }

        if (nextWithdrawAmount != 0) {
            formatCoinAmount(nextWithdrawAmount);
        }

        if (showCardType == 1) {
            String actionTitle = "";
            String actionButton = "";
            if (PopupConfig.isCustomTextEnabled()) {
                actionTitle = PopupConfig.getCustomTitle();
                actionButton = PopupConfig.getCustomButtonText();

                String customTitle = actionTitle.replace("\\n", "\n");
                String customButton = actionButton.replace("\\n", "\n");
                if (!StringUtils.isEmpty(customTitle)) {
                    titleView.setText(TextFormatter.format(customTitle));
                } else {
                    String answerTitle = String.format(getResources().getString(R.string.popup_answer_money), curCoin);
                    titleView.setText(TextFormatter.format(answerTitle));
                }

                actionButton = customButton;

            } else {
                String answerTitle = String.format(getResources().getString(R.string.popup_answer_money), curCoin);
                titleView.setText(TextFormatter.format(answerTitle));
                actionButton = getResources().getString(R.string.popup_go_receive);
            }

            if (!StringUtils.isEmpty(actionButton)) {
                receiveButton.setText(actionButton);
            } else {
                receiveButton.setText(R.string.popup_go_receive);
            }

            PopupPrefs.getInstance().setAnswerShowTime(System.currentTimeMillis());
            PopupPrefs.getInstance().setAnswerShowCount(PopupPrefs.getInstance().getAnswerShowCount() + 1);
        } else if (showCardType == 3) {
            PopupPrefs.getInstance().setScratchShowTime(System.currentTimeMillis());
            PopupPrefs.getInstance().setScratchShowCount(PopupPrefs.getInstance().getScratchShowCount() + 1);
        } else {
            PopupPrefs.getInstance().setRedShowTime(System.currentTimeMillis());
            PopupPrefs.getInstance().setRedShowCount(PopupPrefs.getInstance().getRedShowCount() + 1);
        }
        PopupPrefs.getInstance().setCardShown(showCardType, true);
        PopupPrefs.getInstance().saveLastCardType(showCardType);
        PopupPrefs.getInstance().onCardShown();
    }

    public static String formatCoinAmount(int coin) {
        double yuan = (double) coin / 100;
        BigDecimal bigDecimal;
        if (coin % 100 == 0) {
            bigDecimal = new BigDecimal(yuan).setScale(0, BigDecimal.ROUND_HALF_DOWN);
        } else {
            if (coin % 10 == 0)
                bigDecimal = new BigDecimal(yuan).setScale(1, BigDecimal.ROUND_HALF_DOWN);
            else {
                bigDecimal = new BigDecimal(yuan).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            }
        }
        return bigDecimal.toString();
    }

    @Override
    public void onClick(View v) {

        if (R.id.popup_iv_close == v.getId()) {
            finish();

            if (animator != null && animator.isRunning()) {
                // Without its listener, the cancel doesn't reach onAnimationEnd and open the splash.
                animator.removeAllListeners();
                animator.cancel();
                animator = null;
            }
            if (answerProvider != null) {
                answerProvider.reportAction(17, showCardType);
                answerProvider.reportStat(4, showCardType);
            }

        } else if (R.id.popup_tv_go_receive == v.getId() || R.id.popup_layout_common == v.getId()) {
            if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            if (1 == showCardType || 3 == showCardType) {
                startSplashActivity();
            } else {
                playReceiveAnimation();
            }

            if (answerProvider != null) {
                answerProvider.reportAction(16, showCardType);
                answerProvider.reportStat(3, showCardType);
            }
        }
    }

    private void playReceiveAnimation() {
        animator = ObjectAnimator.ofFloat(receiveButton, "rotationY", 0.0f, 180f, 0.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startSplashActivity();
            }
        });
    }


    private void startSplashActivity() {
        PopupCardHelper.log(" startSplashActivity showCardType:" + showCardType);
        int comeFrom;
        if (showCardType == 1) {
            comeFrom = 105;
        } else if (3 == showCardType) {
            comeFrom = 109;
        } else {
            comeFrom = 106;
        }
        ARouter.getInstance().build("/splash/SplashActivity").withInt("comefrom", comeFrom).withInt("showCardType", showCardType).navigation();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        answerProvider = null;
        showCardType = 0;
    }

    public static void startActivity(final Context context, final int cardType) {
        PopupCardHelper.log(" startActivity ");
        try {
            LauncherHelper.prepareLaunch(context, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent();
                    intent.setClass(context, PopupCardAnswerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("showCardType", cardType);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 10102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        try {
                            context.startActivity(intent);//尝试1
                        } catch (Exception e1) {

                        }
                    }
                    OutSceneHelper.startByPendingIntent(context, contentIntent);//尝试2
                    OutSceneHelper.startByFallback(context, contentIntent);//尝试3
                    OutSceneHelper.startByIntent(context, intent);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        answerProvider = (IAnswerProvider) ARouter.getInstance().build("/answer/service").navigation();
        if (answerProvider != null) {
            answerProvider.reportAction(14, cardType);
            answerProvider.reportStat(1, cardType);
        }
    }
}
