/*
 * Drives the answer tab. onCreateView reads the screen size into static fields, builds the header,
 * then asks the server for the wheel progress, the balance and the first question. showQuestion
 * turns each option into a button, and a tap calls answer, which reports the choice. onAnswered
 * stores the server's counts in AnswerPrefs and AnswerManager, updates the header and the balance,
 * and loads the next question, after a reward ad when QuestionAdParser asks for one. The answering
 * flag allows only one report in flight at a time.
 */
package com.special.answer.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.special.answer.HomeActivity;
import com.special.answer.R;
import com.special.answer.answer.AnswerHeaderView;
import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.dialog.lottery.LotteryDialog;
import com.special.answer.lottery.manager.LotteryProgressManager;
import com.special.answer.reward.ActiveRewardManager;
import com.special.answer.reward.RewardToast;
import com.special.answer.reward.ad.AdRewardListener;
import com.special.answer.reward.ad.QuestionAdParser;
import com.special.answer.reward.ad.RewardPopAdManager;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.answer.AnswerQustionResponse;
import com.special.gamebase.net.model.answer.AnswerReportResponse;
import com.special.gamebase.net.model.money.LuckTurntableResponse;
import com.special.gamebase.net.model.user.UserInfoResponse;
import com.special.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * The answer tab: a question from the server in AnswerHeaderView with its options; each answer is
 * reported, counted, moves the wheel progress and leads to the next question (after a reward ad
 * on the question numbers QuestionAdParser picks).
 */
public class HomeFragment extends Fragment {
    /** Reward ad source byte for the answer tab. */
    private static final byte AD_SOURCE_ANSWER = 1;

    /**
     * Static and rewritten by readScreen on every onCreateView, so they hold the last measured
     * screen for the whole process; until then they keep these defaults.
     */
    public static boolean hideBarrage;
    public static float minScale = 1f;
    public static float fontScale = 1f;
    public static boolean isSmallScreen;

    private AnswerHeaderView headerView;
    private LinearLayout optionsLayout;
    private TextView balanceText;
    private AnswerQustionResponse question;
    /**
     * True from a tap until the report's success or failure callback, and blocks further taps
     * meanwhile.
     */
    private boolean answering;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readScreen();
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        headerView = rootView.findViewById(R.id.answer_header);
        optionsLayout = rootView.findViewById(R.id.layout_options);
        balanceText = rootView.findViewById(R.id.tv_balance);
        headerView.setBigBarrageView(rootView.findViewById(R.id.tv_big_barrage));
        // The red cash tap opens the wheel only once its progress is complete and the fragment
        // still has an activity; otherwise it does nothing.
        headerView.setRedCashOnClickInf(() -> {
            if (LotteryProgressManager.getInstance().isComplete() && getActivity() != null) {
                LotteryDialog.showLottery(getActivity());
            }
        });
        // The stored correct count is shown at once, before any server answer updates it.
        headerView.setQuestionRightNum(AnswerPrefs.getInstance().getAnswerCorrectNum());
        showBalance();
        headerView.loadBarrageList();
        refreshData();
        // All three requests start here without waiting on one another.
        loadQuestion();
        return rootView;
    }

    /**
     * Screens under 420dp high hide the barrages; under 360dp wide count as small. Titles shrink
     * with the screen relative to 360x640dp.
     */
    private void readScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        // Example: 1080x2340 pixels at density 3 give 360x780dp, so the screen is not small,
        // barrages show, and minScale is min(1.0, 1.22) = 1.0. A 320x569dp screen gives a minScale
        // of about 0.889.
        float widthDp = dm.widthPixels / dm.density;
        float heightDp = dm.heightPixels / dm.density;
        // fontScale is the user's system font size setting.
        fontScale = config.fontScale;
        isSmallScreen = widthDp < 360;
        hideBarrage = heightDp < 420;
        minScale = Math.min(widthDp / 360f, heightDp / 640f);
    }

    /**
     * Reloads the wheel progress and the balance from the server.
     */
    public void refreshData() {
        ApiClient.getInstance().fetchLuckTurntable(new ApiCallback<LuckTurntableResponse>() {
            @Override
            public void onSuccess(LuckTurntableResponse response) {
                // headerView is null until onCreateView runs, and refreshData is public, so this
                // check covers calls made before the view exists.
                if (headerView != null) {
                    headerView.updateProgress(response.progress, response.total);
                }
            }
        });
        ApiClient.getInstance().getUserInfo(new ApiCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // The fetched balance goes through the host activity, not into this fragment's
                // text.
                updateBalance(response.getBalance());
            }
        });
    }

    /**
     * Hands the session's balance (which LotteryDialog sets) to the host's one balance path.
     */
    public void updateBalance() {
        updateBalance(AnswerManager.getInstance().balance);
    }

    private void updateBalance(int balance) {
        // Any other host, or no host after detach, drops the value.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateBalance(balance);
        }
    }

    public void showBalance() {
        // The task tab's title shows the cash balance as cashCount.
        AnswerManager.getInstance().cashCount = AnswerManager.getInstance().balance;
        if (balanceText != null) {
            // Hundredths are shown as yuan with two decimals, e.g. 1234 becomes 12.34元.
            balanceText.setText(String.format(Locale.US, "%.2f元", AnswerManager.getInstance().balance / 100.0));
        }
    }

    private void loadQuestion() {
        ApiClient.getInstance().fetchAnswerQuestion(new ApiCallback<AnswerQustionResponse>() {
            @Override
            public void onSuccess(AnswerQustionResponse response) {
                // Callbacks can land after the fragment is detached; isAdded keeps them from
                // touching views or context then.
                if (isAdded()) {
                    showQuestion(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isAdded()) {
                    ToastUtils.show(getContext(), message);
                }
            }
        });
    }

    private void showQuestion(AnswerQustionResponse q) {
        question = q;
        // A non-empty image URL takes priority over the text title, and answer() uses the same
        // test to choose que_type.
        if (!TextUtils.isEmpty(q.getTitleImageUrl())) {
            headerView.setImageTitle(q.getTitleImageUrl());
        } else {
            headerView.setTitle(q.getTitle());
        }
        headerView.setQuestionTotalNum(q.getLevel());
        // Old option views are removed so each question shows only its own options, and each
        // button captures its own index.
        optionsLayout.removeAllViews();
        List<String> options = q.getOptions();
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.item_answer_option, optionsLayout, false);
            option.setText(options.get(i));
            option.setOnClickListener(v -> answer(index));
            optionsLayout.addView(option);
        }
    }

    /**
     * que_type 1 is a text title, 2 an image title.
     */
    private void answer(int index) {
        if (answering) {
            return;
        }
        answering = true;
        // The question is captured, so the report and onAnswered use the question that was tapped
        // even if the field changes later.
        final AnswerQustionResponse q = question;
        // Correctness is judged here by comparing the tapped index with getAnswerIndex, and it is
        // sent as "1" or "0".
        String isCorrect = index == q.getAnswerIndex() ? "1" : "0";
        int queType = TextUtils.isEmpty(q.getTitleImageUrl()) ? 1 : 2;
        ApiClient.getInstance().submitAnswerReport(String.valueOf(q.getId()), isCorrect, "0", "0", queType,
                new ApiCallback<AnswerReportResponse>() {
                    @Override
                    public void onSuccess(AnswerReportResponse response) {
                        // Cleared in both callbacks, even when detached, so a late or failed reply
                        // does not leave taps blocked.
                        answering = false;
                        if (isAdded()) {
                            onAnswered(q, response);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        answering = false;
                        if (isAdded()) {
                            ToastUtils.show(getContext(), message);
                        }
                    }
                });
    }

    private void onAnswered(AnswerQustionResponse q, AnswerReportResponse r) {
        AnswerManager manager = AnswerManager.getInstance();
        // answerCount lives in memory and grows before the ad check, so the first answer asks
        // QuestionAdParser about 1.
        manager.answerCount++;
        AnswerPrefs prefs = AnswerPrefs.getInstance();
        prefs.setAnswerTopicNum(prefs.getAnswerTopicNum() + 1);
        // rightNum replaces the stored count, so the server's figure wins, while the topic count
        // instead grows by one locally.
        prefs.setAnswerCorrectNum(r.rightNum);
        prefs.setAnswerCheckpoint(q.getLevel());
        prefs.setNextWithdrawNode(r.nextWithdrawNum);
        prefs.setNextWithdrawAmount(r.nextWithdrawAmount);

        headerView.setQuestionRightNum(r.rightNum);
        headerView.setQuestionPairdNum(r.pairNum);
        updateBalance(r.balance);
        ActiveRewardManager.activeByAnswer();
        headerView.updateProgress(r.progress, r.progressMax);
        RewardToast.makeForecastToast(r.nextWithdrawNum, r.nextWithdrawAmount);
        headerView.showNextBigBarrage();

        // Both ad outcomes, and the no-ad path, end in loadQuestion, so questions continue whether
        // or not the ad plays or rewards.
        if (QuestionAdParser.shouldShowAd(manager.answerCount) && getActivity() != null) {
            RewardPopAdManager.showRewardAd(getActivity(), new AdRewardListener() {
                @Override
                public void onAdUnavailable() {
                    loadQuestion();
                }

                @Override
                public void onRewardResult(boolean success) {
                    loadQuestion();
                }
            }, AD_SOURCE_ANSWER);
        } else {
            loadQuestion();
        }
    }
}
