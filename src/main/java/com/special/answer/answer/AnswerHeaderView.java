/*
 * Builds the answer screen's header. It shows the question title as text or as an image, the
 * level, the correct-answer and pair counters, and the withdraw progress bar with its tip and
 * red-cash button. It also runs two barrage displays. Construction inflates the layout and binds
 * every view once; the host then pushes values in through the public setters. Progress is routed
 * through the shared LotteryProgressManager, which picks between the remaining-count tip and the
 * completed reward animation. Barrage data is fetched and split by amount into a scrolling small
 * list and a round-robin big list, and the static HomeFragment.hideBarrage flag turns both barrage
 * paths and the guide views off.
 */
package com.special.answer.answer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.special.answer.HomeActivity;
import com.special.answer.R;
import com.special.answer.home.HomeFragment;
import com.special.answer.lottery.manager.LotteryProgressManager;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.api.ResponseCallback;
import com.special.gamebase.net.model.answer.BarrageListResponse;
import com.special.utils.Logger;
import com.special.utils.ShapeUtils;
import com.special.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AnswerHeaderView extends LinearLayout {
    /**
     * Constructor context, kept because bindViews builds the title background from it; other
     * lookups use getContext().
     */
    private Context context;
    private TextView titleText;
    private ImageView titleImage;
    private RelativeLayout levelPassedLayout;
    private TextView levelText;
    private TextView rightNumText;
    private RelativeLayout pairLayout;
    private TextView pairNumText;
    private ProgressBar progressBar;
    private TextView tipsText;
    private TextView progressText;
    private TextView progressAllText;
    private ImageView redCashIcon;
    private LottieAnimationView redCashAnim;

    /**
     * Scrolling view for entries under 300 in amount; loadBarrageList fills and starts it, and
     * updateGuideVisibility clears it when barrages are hidden.
     */
    private BarrageView smallBarrageView;
    /**
     * Supplied by the host through setBigBarrageView rather than found in this layout; while it is
     * null, showNextBigBarrage draws nothing.
     */
    private TextView bigBarrageText;
    /**
     * A fresh set is built for every big barrage that is shown.
     */
    private AnimatorSet bigBarrageAnimator;
    /**
     * Counts showNextBigBarrage calls that get past the hideBarrage check; only even counts show a
     * barrage, so one appears on every second call.
     */
    private int bigBarrageTick;

    /**
     * Both lists stay null until a fetch returns a non-empty list, and then each successful fetch
     * rebuilds both of them from scratch.
     */
    private List<BarrageListResponse.DataBean> smallBarrageList;
    private List<BarrageListResponse.DataBean> bigBarrageList;

    private RelativeLayout guideRedLayout;

    /**
     * Both listeners are null until set, and every click handler checks for null before calling
     * one.
     */
    private PairClickListener pairClickListener;
    private RedCashClickListener redCashClickListener;
    /**
     * Position in bigBarrageList for the next big barrage. It wraps to 0 after the last entry and
     * starts at 0 again with each fetched list.
     */
    private int bigBarrageIndex;

    public interface PairClickListener {
        void onPairClick();
    }

    public interface RedCashClickListener {
        void onRedCashClick();
    }

    /**
     * 拿红包按钮监听
     * @param listener listener
     */
    public void setRedCashOnClickInf(RedCashClickListener listener) {
        // Replaces any earlier listener; null turns the callback off, since both click paths
        // null-check it.
        this.redCashClickListener = listener;
    }

    /**
     * 成语对按钮监听
     * @param listener listener
     */
    public void setPairOnClickInf(PairClickListener listener) {
        this.pairClickListener = listener;
    }

    /**
     * All three constructors end in the last one, passing null attributes and style 0 where they
     * are not given, so setup() runs exactly once per instance.
     */
    public AnswerHeaderView(Context context) {
        this(context, null);
    }

    public AnswerHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Assigned before setup() because bindViews reads it for the title background.
        this.context = context;

        setup();
    }

    private void setup() {
        bindViews();
    }

    private void bindViews() {

        // Inflating with this view as root attaches the layout's children here, so rootView is
        // this view. All fields must be bound before updateGuideVisibility and the listeners below
        // use them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_answer_header, this);
        titleText = rootView.findViewById(R.id.tv_question_title);
        titleImage = rootView.findViewById(R.id.iv_question_title);
        levelPassedLayout = rootView.findViewById(R.id.layout_level_passed);
        levelText = rootView.findViewById(R.id.tv_level);

        rightNumText = rootView.findViewById(R.id.tv_answer_right);

        pairLayout = rootView.findViewById(R.id.paird_view);
        pairNumText = rootView.findViewById(R.id.paird_num);

        smallBarrageView = rootView.findViewById(R.id.barrage_small_view);
        progressBar = rootView.findViewById(R.id.progress_bar_cg);
        tipsText = rootView.findViewById(R.id.tv_guess_tips);
        progressText = rootView.findViewById(R.id.tv_progress);
        progressAllText = rootView.findViewById(R.id.tv_progress_all);
        redCashIcon = rootView.findViewById(R.id.red_cg_icon);
        redCashAnim = rootView.findViewById(R.id.red_cg_anim);

        guideRedLayout = rootView.findViewById(R.id.layout_guide_red);

        // Called only here, so the guide and tips visibility follows the hideBarrage value at
        // construction time.
        updateGuideVisibility();

        redCashIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap toasts whatever tip text is showing, such as the remaining-count tip
                // from updateProgress, before the listener is notified.
                ToastUtils.show(getContext(), String.valueOf(tipsText.getText()));
                if (redCashClickListener != null) {
                    redCashClickListener.onRedCashClick();
                }
            }
        });


        // Starts blank on a rounded background (radius 4) from ShapeUtils until setTitle supplies
        // text.
        titleText.setText("");
        GradientDrawable gradientDrawable = ShapeUtils.createRoundRect(context, 4, "#F9EBD5");
        titleText.setBackground(gradientDrawable);

        // A one-space placeholder, matching the trailing space that setQuestionPairdNum appends to
        // each count.
        pairNumText.setText(" ");

        pairLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pairClickListener != null) {
                    pairClickListener.onPairClick();
                }
            }
        });
    }

    private void updateGuideVisibility() {
        // When hidden, the guide and tips are removed from layout and the small barrage gets null
        // data. The else branch does not refill it; only loadBarrageList does that.
        if (HomeFragment.hideBarrage) {
            if (guideRedLayout != null) {
                guideRedLayout.setVisibility(GONE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(GONE);
            }
            if (smallBarrageView != null) {
                smallBarrageView.setData(null);
            }
        } else {
            if (guideRedLayout != null) {
                guideRedLayout.setVisibility(VISIBLE);
            }

            if (tipsText != null) {
                tipsText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置问题。
     *
     * @param title title
     */
    @SuppressLint("SetTextI18n")
    public void setTitle(String title) {
        // A null or empty title is ignored, so the previous title or image stays on screen.
        if (!TextUtils.isEmpty(title)&&titleText != null){
            // Text and image titles share one slot; showing one hides the other, and setImageTitle
            // does the reverse.
            if (titleImage != null) {
                titleImage.setVisibility(GONE);
            }

            titleText.setVisibility(VISIBLE);

            // minScale is capped at 1 so sizes only ever shrink: 0.9 stays 0.9, while 1.2 becomes
            // 1.
            float scale = (HomeFragment.minScale < 1) ? HomeFragment.minScale : 1;
            // Titles of 21 to 30 characters take base size 18, which is 14.4 dp at the scale
            // above.
            if (title.length()>20 && title.length()<= 30){
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18
                        * HomeFragment.fontScale * scale);
            }else if (title.length()> 30 && title.length()<= 40){
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17
                        * HomeFragment.fontScale * scale);
            }else if (title.length()> 40){
                // Over 40 characters, small screens get the larger base of 17 and other screens
                // get 16.
                float size = HomeFragment.isSmallScreen ? 17 : 16;
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size
                        * HomeFragment.fontScale * scale);
            } else {
                // Titles of 20 characters or fewer get base 22, so 22 dp at fontScale 1 and scale
                // 1.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22
                        * HomeFragment.fontScale * scale);
            }
            titleText.setText(title);
        }
    }

    /**
     * Loads a remote image into the title slot with Glide and hides the text title; a null or
     * empty url changes nothing.
     */
    public void setImageTitle(String url) {
        if (!TextUtils.isEmpty(url) && titleImage != null) {
            if (titleText != null) {
                titleText.setVisibility(GONE);
            }

            titleImage.setVisibility(VISIBLE);

            Glide.with(getContext()).load(url).into(titleImage);
        }
    }

    /**
     * 设置第几关。
     *
     * @param levelNum levelNum
     */
    @SuppressLint("SetTextI18n")
    public void setQuestionTotalNum(int levelNum) {
        // Negative levels are ignored; the level block becomes visible on the first accepted
        // value, and nothing in this view hides it again.
        if (levelNum >= 0 && levelPassedLayout != null) {
            levelText.setText(String.valueOf(levelNum));
            levelPassedLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置已经答对个数。
     *
     * @param answeredNum answeredNum
     */
    @SuppressLint("SetTextI18n")
    public void setQuestionRightNum(int answeredNum) {
        if (answeredNum >= 0 && rightNumText != null) {
            rightNumText.setText(String.valueOf(answeredNum));
        }
    }

    /**
     * 设置成语对数目
     * @param pairNum pairNum
     */
    public void setQuestionPairdNum(int pairNum) {
        if (pairNum >= 0 && pairLayout != null) {
            // The trailing space is kept, so a count of 5 shows as "5 ".
            pairNumText.setText(String.valueOf(pairNum) + " ");
        }
    }

    public void updateProgress(int progress, int max) {
        // The manager is updated first and then asked isComplete, so the branch taken depends on
        // its state after this update, not on progress and max alone.
        LotteryProgressManager.getInstance().update(progress, max);
        if (!LotteryProgressManager.getInstance().isComplete()) {
            progressBar.setMax(max);
            progressBar.setProgress(progress);
            progressText.setText(String.valueOf(progress));
            progressAllText.setText(String.valueOf(max));
            // Remaining count for the tip: progress 7 of max 10 gives "3", which is formatted into
            // headview_tips1.
            String leftGuess = String.valueOf(max - progress);
            String tip1 = getContext().getResources().getString(R.string.headview_tips1, String.valueOf(leftGuess));
            // indexOf locates the first occurrence of the remaining count and of the withdraw
            // word, and both get the same highlight color; the withdraw span covers two
            // characters.
            int guessIndex = tip1.indexOf(leftGuess);
            int withdrawIndex = tip1.indexOf("提现");
            SpannableStringBuilder ssb = new SpannableStringBuilder(tip1);
            ForegroundColorSpan guessSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_E7712A));
            ForegroundColorSpan withdrawSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_E7712A));
            ssb.setSpan(guessSpan, guessIndex, guessIndex + leftGuess.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(withdrawSpan, withdrawIndex, withdrawIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(ssb);

            // While incomplete, the static icon shows and the Lottie animation is hidden and
            // cancelled, which undoes the completed state if progress drops back.
            redCashIcon.setVisibility(VISIBLE);
            redCashAnim.setVisibility(GONE);
            redCashAnim.cancelAnimation();
        } else {
            // Once complete, the bar and both labels show the manager's total as both progress and
            // max, so the bar is full whatever arguments were passed.
            progressBar.setMax(LotteryProgressManager.getInstance().getTotal());
            progressBar.setProgress(LotteryProgressManager.getInstance().getTotal());
            progressText.setText(String.valueOf(LotteryProgressManager.getInstance().getTotal()));
            progressAllText.setText(String.valueOf(LotteryProgressManager.getInstance().getTotal()));
            tipsText.setText(R.string.headview_tips2);
            redCashIcon.setVisibility(GONE);
            redCashAnim.setVisibility(VISIBLE);
            redCashAnim.playAnimation();
            // Each completed update sets a new listener that replaces the old one. The tap
            // switches to the reward tab and notifies redCashClickListener only when the view's
            // context is a HomeActivity.
            redCashAnim.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() instanceof HomeActivity) {
                        HomeActivity currentActivity = (HomeActivity) v.getContext();
                        if (currentActivity != null) {
                            currentActivity.switchToRewardTab();
                            if (redCashClickListener != null) {
                                redCashClickListener.onRedCashClick();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches until a non-empty small list exists. An error, an empty response, or a response
     * whose entries are all 300 or more leaves the small list empty, so a later call fetches
     * again.
     */
    public void loadBarrageList() {

        if (HomeFragment.hideBarrage) {
            return;
        }

        if (this.smallBarrageList != null && this.smallBarrageList.size() > 0) {
            return;
        }

        ApiClient.getInstance().fetchBarrageList(new ResponseCallback<BarrageListResponse>() {
            @Override
            public void onError(int errorCode, String message) {
                // Failures are only logged; nothing is retried here.
                Logger.d("barrage", " 获取弹幕列表失败 errorCode：" + errorCode);
            }

            @Override
            public void onSuccess(BarrageListResponse response) {
                if (response != null) {
                    Logger.d("barrage", " 获取弹幕列表成功");
                    if (response.data != null && response.data.size() > 0) {
                        smallBarrageList = new ArrayList<>();
                        bigBarrageList = new ArrayList<>();
                        // A new list restarts the round-robin at its first entry, so the index
                        // never points past the end of a shorter list.
                        bigBarrageIndex = 0;

                        for (int i = 0; i < response.data.size(); i++) {
                            BarrageListResponse.DataBean data = response.data.get(i);
                            // The split point is 300: an amount of 299.9 goes to the small list,
                            // while 300.0 and above go to the big one.
                            if (data.amount < 300.0) {
                               smallBarrageList.add(data);
                            }else {
                               bigBarrageList.add(data);
                            }
                        }

                        // The small barrage is only handed data and started when the new list has
                        // entries.
                        if (smallBarrageView != null && smallBarrageList.size() > 0) {
                            smallBarrageView.setData(smallBarrageList);
                            smallBarrageView.start();
                        }
                    }
                }
            }
        });
    }

    public void setBigBarrageView(TextView bigBarrageView) {
        this.bigBarrageText = bigBarrageView;
    }

    public void showNextBigBarrage() {

        if (HomeFragment.hideBarrage) {
            return;
        }

        bigBarrageTick++;
        // For calls 1, 2, 3 and 4, a barrage shows on 2 and 4. The tick still advances while
        // bigBarrageText is null.
        if (bigBarrageTick % 2 == 0 && bigBarrageText != null) {
            BarrageListResponse.DataBean barrage = getNextBigBarrage();
            // A null or empty big list means there is nothing to show on this tick.
            if (barrage == null) return;
            // The pattern keeps at most one decimal and drops a trailing zero: 1200.0 gives "1200"
            // and 300.5 gives "300.5", and 元 is appended after it.
            DecimalFormat df = new DecimalFormat("#####.#");
            String name = barrage.nickname;
            String score = df.format(barrage.amount) + "元";
            String tip = getContext().getResources().getString(R.string.barrage_forma2, name, score);
            // The name and the amount each get the highlight color at their first occurrence in
            // the formatted text.
            int nameIndex = tip.indexOf(name);
            int scoreIndex = tip.indexOf(score);
            SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_F9D448));
            ForegroundColorSpan scoreSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_F9D448));
            ssb.setSpan(nameSpan, nameIndex, nameIndex + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(scoreSpan, scoreIndex, scoreIndex + score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bigBarrageText.setText(ssb);

            // Timeline: both axes scale from 0.1 to full over 800 ms, hold for 1500 ms, then scale
            // to 0 over 800 ms, about 3100 ms in all.
            bigBarrageAnimator = new AnimatorSet();

            ObjectAnimator scaleInX =  ObjectAnimator.ofFloat(bigBarrageText, "scaleX", new float[]{0.1f, 1.0f});
            scaleInX.setDuration(800);

            ObjectAnimator scaleInY = ObjectAnimator.ofFloat(bigBarrageText, "scaleY", new float[]{0.1f, 1.0f});
            scaleInY.setDuration(800);

            ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(bigBarrageText, "scaleX", new float[]{1f, 0f});
            scaleOutX.setDuration(800);

            ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(bigBarrageText, "scaleY", new float[]{1f, 0f});
            scaleOutY.setDuration(800);

            // The hold animator changes no property; it only delays the scale-out until 1500 ms
            // after scaleInX ends.
            ValueAnimator holdAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            holdAnimator.setDuration(1500);

            // An interpolator set on the AnimatorSet is applied to every child animator, including
            // the hold.
            bigBarrageAnimator.setInterpolator(new AccelerateInterpolator());

            bigBarrageAnimator.play(scaleInX).with(scaleInY);

            bigBarrageAnimator.play(holdAnimator).after(scaleInX);

            bigBarrageAnimator.play(scaleOutX).with(scaleOutY).after(holdAnimator);

            bigBarrageAnimator.start();

            // The text is made visible when the scale-out starts and INVISIBLE when it ends, which
            // keeps its layout space; a cancel leaves visibility unchanged.
            scaleOutX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    bigBarrageText.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    bigBarrageText.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });

            // Made visible at once so that the scale-in can be seen.
            bigBarrageText.setVisibility(VISIBLE);
        }
    }

    /**
     * Round-robin over bigBarrageList: with 3 entries, successive calls return indexes 0, 1, 2, 0.
     * Returns null when the list is null or empty.
     */
    private BarrageListResponse.DataBean getNextBigBarrage() {
        BarrageListResponse.DataBean dataBean = null;
        if (bigBarrageList != null && bigBarrageList.size() > 0) {
            dataBean = bigBarrageList.get(bigBarrageIndex);
            bigBarrageIndex++;
            if (bigBarrageIndex >= bigBarrageList.size()) {
                bigBarrageIndex = 0;
            }
        }
        return dataBean;
    }

    /**
     * Lets the host reach the small barrage view directly.
     */
    public BarrageView getSmallBarrageView() {
        return smallBarrageView;
    }
}
