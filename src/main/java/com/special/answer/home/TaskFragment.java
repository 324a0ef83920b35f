/*
 * Shows the task page: a title bar with gold and cash balances, four task entry images and an
 * optional ad area. onCreate reports a page event, onCreateView inflates the layout and binds the
 * views, and each onResume refreshes the balances and, when remote config allows it, loads an ad.
 * An ad can come back at once from the loader and also later through its callback; both paths
 * report a stat event and go to showAd, which places the ad view on the UI thread. Clicking an
 * entry reports an event, then opens a popup or shows a toast depending on counts kept in
 * AnswerPrefs.
 */
package com.special.answer.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.adhandlelogic.callback.AdLoadListener;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.base.AdView;
import com.special.answer.HomeActivity;
import com.special.answer.R;
import com.special.answer.answer.AnswerManager;
import com.special.answer.answer.TitleView;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.popup.PopupManager;
import com.special.answer.scratch.ScratchCardActivity;
import com.special.answer.stat.EventTracker;
import com.special.gamebase.stat.StatLogger;
import com.special.utils.Logger;
import com.special.utils.ToastUtils;

import java.util.List;

/**
 * 任务界面.
 */
public class TaskFragment extends PlaceholderFragment implements View.OnClickListener {
    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    private View rootView;
    private ImageView redPacketRainView;
    private ImageView scratchCardView;
    private ImageView cashRedPacketView;
    private ImageView physicalExchangeView;
    private TitleView titleView;
    private FrameLayout adContainer;
    private ImageView bannerButton;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reported once per fragment creation, not on each resume.
        new EventTracker()
                .setEventType((byte) 9)
                .report();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, container, false);
        initViews();
        return rootView;
    }

    /**
     * Must run after rootView is inflated. The cash tip callback casts the host to HomeActivity,
     * so the fragment needs to be hosted there for that tip to work.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setCashTipOnClickInf(new TitleView.CashTipClickListener() {
            @Override
            public void onCashTipClick() {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).switchToRewardTab();
                }
            }
        });
        redPacketRainView = rootView.findViewById(R.id.red_packet_rain);
        scratchCardView = rootView.findViewById(R.id.scratch_card);
        cashRedPacketView = rootView.findViewById(R.id.cash_red_packet);
        physicalExchangeView = rootView.findViewById(R.id.physical_exchange);

        redPacketRainView.setOnClickListener(this);
        scratchCardView.setOnClickListener(this);
        cashRedPacketView.setOnClickListener(this);
        physicalExchangeView.setOnClickListener(this);

        adContainer = rootView.findViewById(R.id.ad_parent);
        // The banner button is made visible only once an ad has been shown.
        bannerButton = rootView.findViewById(R.id.banner_btn);
    }

    /**
     * Reports a request event, then asks the loader for an ad. The returned ad is shown at once;
     * the listener can also deliver ads later, and then only the first in the list is used. A null
     * or empty list in onAdLoaded is ignored without a stat event. If both paths deliver, the
     * later ad replaces the earlier one because showAd clears the container first.
     */
    private void fetchAd() {
        Logger.log("TaskFragment","[fetchAd] 加载广告");
        reportAdEvent((byte) 1,null);
        AdData adData = AdLoader.getInstance().loadAd(AdConstants.getPlacementId(), new AdLoadListener() {
            @Override
            public void onAdFailed(AdError error) {
                Logger.log("TaskFragment","[fetchAd] 广告异步回调失败");
                reportAdEvent((byte) 10,null);
            }

            @Override
            public void onAdLoaded(List<AdData> ads) {
                if(ads != null && ! ads.isEmpty()) {
                    Logger.log("TaskFragment","[fetchAd] 广告异步回调成功");
                    AdData ad = ads.get(0);
                    reportAdEvent((byte) 2,ad);
                    showAd(ad);
                }
            }

        }, false);

        if(adData != null){
            Logger.log("TaskFragment","[fetchAd] 使用缓存中的广告");
            reportAdEvent((byte) 2,adData);
            showAd(adData);
        }
    }

    private void showAd(final AdData adData){
        // Returns when the fragment is detached or the activity is finishing; posting to
        // runOnUiThread lets the loader callback arrive on any thread.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adData.setTrackingCode(37);
                AdView adView = AdLoader.getInstance().createAdView(getContext(),adData,null,null);
                // When the loader returns no view, nothing is added and no show event is reported.
                if(adView != null && adView.getView() != null) {
                    adView.setAdOperatorListener(new AdOperatorListener() {
                        @Override
                        public void onAdOperated(int actionId, View clickedView, AdData ad) {
                            // action 0 is a click on the ad
                            if(actionId == 0){
                                Logger.log("TaskFragment","广告点击");
                                reportAdEvent((byte) 4,ad);
                            }
                        }
                    });
                    if (adContainer == null) return;
                    // Clearing first keeps at most one ad view in the container across repeated
                    // resumes.
                    adContainer.removeAllViews();
                    adContainer.addView(adView.getView());

                    adView.startRendering();
                    Logger.log("TaskFragment","展示广告");
                    reportAdEvent((byte) 3,adData);
                    bannerButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends an ad stat with the placement id. The call sites pass 1 on request, 2 on load, 3 on
     * show, 4 on click and 10 on failure; with no ad the id is 0 and the title empty. The last two
     * bytes are the same for every ad event from this page.
     */
    private void reportAdEvent(byte eventType,AdData ad){
        String adTitle = "";
        int adId = 0;
        if(ad != null){
            adTitle = ad.getTitle();
            adId = ad.getAdId();
        }
        StatLogger.logEvent(eventType,
                AdConstants.getPlacementId(),
                adId,
                adTitle,
                (byte) 6,
                (byte) 19);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleView != null) {
            titleView.update(AnswerManager.getInstance().goldCount, AnswerManager.getInstance().cashCount, false);
        }
        // An ad is requested on every resume while enabled, so coming back to the page loads it
        // again.
        if(RemoteConfig.isTabAdEnabled()){
            fetchAd();
        }
    }

    /**
     * Shows the session's balances, for a balance that changes while this page is on screen.
     */
    public void showBalance() {
        // titleView stays null until onCreateView has run, so an early call does nothing.
        if (titleView != null) {
            titleView.update(AnswerManager.getInstance().goldCount, AnswerManager.getInstance().cashCount, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each entry first reports its own event type. Red packet rain and cash red packet need a
        // remaining count above 0, while the scratch card needs this round's count below
        // ROUND_CARDS; any failed check shows the same toast, otherwise PopupManager opens a popup
        // whose last two arguments differ per entry.
        int id = v.getId();
        if (id == R.id.red_packet_rain) {
            new EventTracker()
                    .setEventType((byte) 12)
                    .report();
            if (AnswerPrefs.getInstance().getRedPacketRainTimes() <= 0) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.task_item_enter_fail));
            } else {
                PopupManager.getInstance().show(getActivity(), 99, 4, 1);
            }
        } else if (id == R.id.scratch_card) {
            new EventTracker()
                    .setEventType((byte) 14)
                    .report();
            // Refused once the cards used this round reach ROUND_CARDS.
            if (AnswerPrefs.getInstance().getScratchCardTimesCurrentRound() >= ScratchCardActivity.ROUND_CARDS) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.task_item_enter_fail));
            } else {
                PopupManager.getInstance().show(getActivity(), 99, 3, 2);
            }
        } else if (id == R.id.cash_red_packet) {
            new EventTracker()
                    .setEventType((byte) 16)
                    .report();
            if (AnswerPrefs.getInstance().getCashRedPacketRemainCount() <= 0) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.task_item_enter_fail));
            } else {
                PopupManager.getInstance().show(getActivity(), 99, 2, 3);
            }
        } else if (id == R.id.physical_exchange) {
            // Opens the debris collection screen by route, with extra from set to 3 and request
            // code 666 started from the host activity; it has no count check or event report.
            ARouter.getInstance().build("/answer/CollectDebrisActivity")
                    .withByte("from",(byte)3)
                    .navigation(getActivity(), 666);
        }
    }
}
