/*
 * Shows reward-style ads and reports through an AdRewardListener: onAdDismissed when an ad
 * appears, onRewardResult when it closes or the commerce request returns, and onAdUnavailable when
 * nothing can be shown. showRewardAd alternates between two reward-video positions using a play
 * counter stored in AnswerPrefs. When the chosen video is not cached, or fails to load or show, it
 * falls back to a full-screen video or a commerce interstitial depending on remote switches. Every
 * path logs load, show, click, close and error events to StatLogger with the caller's source byte.
 * The reward-video path also passes the ad's cpm value to ActiveRewardManager, and the preload
 * methods fill the caches that the isAdReady checks read.
 */
package com.special.answer.reward.ad;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPosIds;
import com.cmcm.ad.common.util.log.AdLogger;
import com.cmcm.ad.interstitial.api.IInterstitialAd;
import com.cmcm.ad.interstitial.api.IInterstitialAdManager;
import com.cmcm.ad.interstitial.api.InterstitialAdListener;
import com.cmcm.ad.interstitial.api.InterstitialLoadListener;
import com.cmcm.ad.video.fullscreen.api.FullScreenVideoAd;
import com.cmcm.ad.video.fullscreen.api.FullScreenVideoLoadListener;
import com.cmcm.ad.video.fullscreen.api.FullScreenVideoLoader;
import com.cmcm.ad.video.fullscreen.api.FullScreenVideoShowListener;
import com.cmcm.ad.video.reward.api.RewardVideoAd;
import com.cmcm.ad.video.reward.api.RewardVideoLoadListener;
import com.cmcm.ad.video.reward.api.RewardVideoLoader;
import com.cmcm.ad.video.reward.api.RewardVideoShowListener;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.reward.ActiveRewardManager;
import com.special.connector.commerce.CommerceCallback;
import com.special.connector.commerce.ICommerceProvider;
import com.special.gamebase.ad.GameAdHelper;
import com.special.gamebase.stat.StatLogger;
import com.special.gamebase.widget.dialog.LoadingDialog;
import com.special.utils.Logger;

public class RewardPopAdManager {
    /**
     * Shared by whichever reward video is showing: showRewardAd resets it, onRewardVerify sets it
     * and onAdClose reports it; fetchRewardVideo called directly does not reset it.
     */
    private static boolean rewardVerified = false;



    /**
     * A null reward loader returns before anything is preloaded, including the full-screen and
     * interstitial ads; otherwise one ad is cached at each reward position.
     */
    public static void preloadAds(Activity activity) {
        RewardVideoLoader rewardVideoLoader = AdLoader.getRewardVideoLoader();
        if (rewardVideoLoader == null) {
            return;
        }
        rewardVideoLoader.preload(activity, AdPosIds.rewardPosIdA(), 1, null);
        rewardVideoLoader.preload(activity, AdPosIds.rewardPosIdB(), 1, null);
        if(RemoteConfig.isFullscreenAdEnabled()) {
            FullScreenVideoLoader fullScreenVideoLoader = AdLoader.getFullScreenVideoLoader();
            if (fullScreenVideoLoader != null) {
                fullScreenVideoLoader.preload(activity, AdPosIds.fullScreenPosIdA(), 1, null);
            }
        }

        if (RemoteConfig.isInterstitialEnabled() && AdLoader.getInterstitialLoader() != null) {
            AdLoader.getInterstitialLoader().preloadInterstitialAd(activity, AdPosIds.interstitialPosId(), null);
        }





    }

    /**
     * Full-screen position B has its own remote switch, separate from the one that guards position
     * A in preloadAds.
     */
    public static void preloadFullScreenAd(Activity activity) {
        if (RemoteConfig.isFullscreenAdBEnabled()) {
            FullScreenVideoLoader fullScreenVideoLoader = AdLoader.getFullScreenVideoLoader();
            if (fullScreenVideoLoader != null) {
                fullScreenVideoLoader.preload(activity, AdPosIds.fullScreenPosIdB(), 1, null);
            }
        }
    }

    /**
     * Preloads through getInterstitialManager, the object fetchInterstitialAd loads from, not the
     * interstitial loader used in preloadAds.
     */
    public static void preloadInterstitialAd(Activity activity) {
        IInterstitialAdManager interstitialAdManager = AdLoader.getInterstitialManager();
        if (interstitialAdManager != null) {
            interstitialAdManager.preloadInterstitialAd(activity, AdPosIds.interstitialPosIdB(), null);
        }
    }



    public static void showRewardAd(final Activity activity, final AdRewardListener listener, final byte source) {
        Logger.d("RewardPopAdManager", "showRewardAd  source:" + source);
        // Reset before any path runs so a reward verified in an earlier ad is not reported for
        // this one.
        rewardVerified = false;
        RewardVideoLoader rewardVideoLoader = AdLoader.getRewardVideoLoader();

        if (rewardVideoLoader == null) {
            listener.onAdUnavailable();
            return;
        }

        String posId = null;
        // Odd counts prefer position B and even counts A, swapping to the other when the preferred
        // one is not cached; a stored 3 picks B and saves 4, so the next call prefers A.
        int rewardVideoPlayTimes = AnswerPrefs.getInstance().getRewardVideoPlayTimes();
        //交替时请求对应的
        if (rewardVideoPlayTimes % 2 == 1) {
            posId = AdPosIds.rewardPosIdB();
            //对应位置没有缓存，则用另一个位置替代
            if (!rewardVideoLoader.isAdReady(posId, true)) {
                posId = AdPosIds.rewardPosIdA();
            }
        } else {
            posId = AdPosIds.rewardPosIdA();
            //对应位置没有缓存，则用另一个位置替代
            if (!rewardVideoLoader.isAdReady(posId,  true)) {
                posId = AdPosIds.rewardPosIdB();
            }
        }

        // The counter advances on every call, whether or not a video ends up playing.
        rewardVideoPlayTimes +=1;

        AnswerPrefs.getInstance().setRewardVideoPlayTimes(rewardVideoPlayTimes);

        //全屏
        final boolean fullScreenAdSwitch = RemoteConfig.isFullscreenAdEnabled();
        //插屏
        final boolean interstitialSwitch = RemoteConfig.isInterstitialEnabled();
        Logger.d("RewardPopAdManager", "fullScreenAdSwitch: " + fullScreenAdSwitch + "  interstitialSwitch:" + interstitialSwitch);
        final String finalPosId = posId;
        //激励视频没有缓存时，用全屏或插屏替代，并预加载激励视频
        if (!rewardVideoLoader.isAdReady(finalPosId, true)) {
            if (!fullScreenAdSwitch) {
                if (interstitialSwitch) {
                    showCommerceInterstitial(listener, AdPosIds.interstitialPosId(), source);
                    rewardVideoLoader.preload(activity, finalPosId,1,null);
                    return;
                }
            }else {
                showFullScreenVideoAd(AdPosIds.fullScreenPosIdA(),activity, listener, source);
                rewardVideoLoader.preload(activity, finalPosId,1, null);
                return;
            }
        }

        // The wrapper changes only onAdUnavailable, applying the same fallback order to load and
        // show errors; force is false, so an uncached position waits for a live load.
        fetchRewardVideo(activity, finalPosId, new AdRewardListener() {
            @Override
            public void onAdUnavailable() {
                //没有激励视频时，按开关用全屏或插屏替代
                if (fullScreenAdSwitch) {
                    showFullScreenVideoAd(AdPosIds.fullScreenPosIdA(),activity, listener, source);
                }  else if (interstitialSwitch) {
                    showCommerceInterstitial(listener, AdPosIds.interstitialPosId(), source);
                }  else {
                    listener.onAdUnavailable();
                }
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onRewardResult(boolean success) {
                listener.onRewardResult(success);
            }
        }, source, false);

        Logger.d("RewardPopAdManager", "fetchRewardVideoAd posid:" + finalPosId + "  source:" + source);

    }


    /**
     * With force true an uncached position is reported unavailable at once and preloaded instead;
     * otherwise the ad is loaded and shown as soon as onRewardVideoAdLoad arrives.
     */
    public static void fetchRewardVideo(final Activity activity, final String posId, final AdRewardListener listener,
                                  final byte source, boolean force) {
        final RewardVideoLoader rewardVideoLoader = AdLoader.getRewardVideoLoader();
        if (rewardVideoLoader == null) {
            listener.onAdUnavailable();
            return;
        }

        final LoadingDialog dialog = new LoadingDialog();
        if (force && !rewardVideoLoader.isAdReady(posId, true)) {
            listener.onAdUnavailable();
            rewardVideoLoader.preload(activity, posId, 1, null);
            return;
        }

        // The loading dialog appears only when nothing is cached, and each load callback dismisses
        // it.
        if (!rewardVideoLoader.isAdReady(posId, true)) {
            dialog.setMessage("正在加载视频...");
            dialog.show(activity);
        }

        // startTime yields the load latency logged on a successful load.
        final long startTime = System.currentTimeMillis();
        Logger.d("RewardPopAdManager", "startTime: " + startTime);

        StatLogger.log(1, posId, 0, "", (byte) 1, source);

        rewardVideoLoader.load(activity, posId, 1, new RewardVideoLoadListener() {
            @Override
            public void onAdError(int errCode, String msg) {
                dialog.dismiss();
                Logger.d("RewardPopAdManager", posId + "onAdError  code：" + errCode + "message" + msg);
                StatLogger.log(10, posId, 0, errCode, "", (byte) 1, 0, source);
                listener.onAdUnavailable();
            }

            @Override
            public void onRewardVideoAdLoad(final RewardVideoAd ad) {
                dialog.dismiss();
                Logger.d("RewardPopAdManager", posId + "onRewardVideoAdLoad  adTime:" + (System.currentTimeMillis() - startTime));
                StatLogger.log(2, posId, ad.getAdSource(), 0, ad.getAdId(), (byte) 1, System.currentTimeMillis() - startTime, source);
                rewardVideoLoader.show(activity, ad, new RewardVideoShowListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.debug("devlog", "激励视频 价值 cpmValue："+ad.getCpmValue());
                        // 激励广告成功完成曝光上报
                        StatLogger.log(3, posId, ad.getAdSource(), ad.getAdId(), (byte) 1, source, ad.getCpmValue());
                        // onAdDismissed fires when the ad starts showing, not when it closes; the
                        // reward decision arrives later through onRewardResult in onAdClose.
                        listener.onAdDismissed();
                        //激励广告-平台策略
                        ActiveRewardManager.activeByRewardPlay(ad.getCpmValue());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatLogger.log(4, posId, ad.getAdSource(), ad.getAdId(), (byte) 1, source);
                        Logger.d("RewardPopAdManager", posId + "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.d("RewardPopAdManager", posId + "onAdClose");
                        StatLogger.log(9, posId, ad.getAdSource(), ad.getAdId(), (byte) 1, source);
                        // Reports what onRewardVerify set; if no verify came before close, this is
                        // the false set in showRewardAd.
                        listener.onRewardResult(rewardVerified);
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d("RewardPopAdManager", posId + "onVideoComplete");
                        StatLogger.log(5, posId, ad.getAdSource(), ad.getAdId(), (byte) 1, source);
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int rewardAmount, String rewardName) {
                        super.onRewardVerify(verified, rewardAmount, rewardName);
                        rewardVerified = verified;
                        // Only a verified reward notifies GameAdHelper and the verify task.
                        if (rewardVerified) {
                            StatLogger.log(6, posId, ad.getAdSource(), ad.getAdId(), (byte) 1, source);
                            GameAdHelper.onRewardVerified();
                            AdLogger.debug("devlog", "激励视频2 价值 cpmValue："+ad.getCpmValue());
                            // 激励验证成功，汇报云控任务
                            ActiveRewardManager.activeByRewardVerify(ad.getCpmValue());
                        }
                        Logger.d("RewardPopAdManager", posId + "onRewardVerify  verified：" + verified);
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        StatLogger.log(7, posId, ad.getAdSource(), code, ad.getAdId(), (byte) 1, 0, source);
                        // In showRewardAd's wrapper this starts the full-screen or interstitial
                        // fallback even though the video has already been loaded.
                        listener.onAdUnavailable();
                        Logger.d("RewardPopAdManager", posId + "onAdError  code：" + code + "message" + msg);
                    }
                });
            }

            @Override
            public void onRewardVideoAdCached(RewardVideoAd ad) {
                // Only closes the dialog; showing happens in onRewardVideoAdLoad.
                dialog.dismiss();
                Logger.d("RewardPopAdManager", posId + "onRewardVideoAdCached");
            }
        });
    }


    /**
     * Closing a full-screen video always counts as rewarded, since onAdClose reports true and
     * there is no verify step; a skip is only logged.
     */
    public static void showFullScreenVideoAd(final String posId, final Activity activity, final AdRewardListener listener, final byte source) {
        Logger.d("RewardPopAdManager", "showInterstitialActivity posid:" + posId + "  source:" + source);
        final FullScreenVideoLoader fullScreenVideoLoader = AdLoader.getFullScreenVideoLoader();
        if (fullScreenVideoLoader == null) {
            listener.onAdUnavailable();
            return;
        }
        // For source 6 both the interstitial fallback and the loading dialog are turned off, so
        // errors go straight to onAdUnavailable.
        final boolean fallbackAllowed = RemoteConfig.isInterstitialEnabled() && source != 6;
        final boolean needLoadingDialog = source != 6;
        final LoadingDialog dialog = new LoadingDialog();
        if (needLoadingDialog && !fullScreenVideoLoader.isAdReady(posId, true)) {
            dialog.setMessage("正在加载...");
            dialog.show(activity);
            Logger.d("RewardPopAdManager", posId + "广告没有缓存" );

        }
        StatLogger.log(1,posId,0,"",(byte)2, source);

        final long startTime = System.currentTimeMillis();
        Logger.d("RewardPopAdManager", "fetchFullScreenVideoAd posid:" + posId + "  source:" + source);
        fullScreenVideoLoader.load(activity, posId, 1, new FullScreenVideoLoadListener() {

            @Override
            public void onAdError(int errCode, String errMsg) {
                Logger.d("RewardPopAdManager", "showFullScreenVideoAd" + "onAdError  code：" + errCode + "message" + errMsg );
                dialog.dismiss();
                if (fallbackAllowed) {
                    showCommerceInterstitial(listener, AdPosIds.interstitialPosId(), source);
                } else {
                    listener.onAdUnavailable();
                }
                StatLogger.log(10, posId, 0, errCode, "", (byte)2, 0, source);
            }

            @Override
            public void onFullScreenVideoAdLoad(final FullScreenVideoAd ad) {
                // The dialog stays up through the show call and is dismissed in onAdShow or in
                // either onAdError.
                StatLogger.log(2, posId, ad.getAdSource(), 0, ad.getAdId(), (byte)2, System.currentTimeMillis() - startTime, source);
                fullScreenVideoLoader.show(activity, ad, new FullScreenVideoShowListener() {
                    @Override
                    public void onAdShow() {
                        dialog.dismiss();
                        listener.onAdDismissed();
                        StatLogger.log(3, posId, ad.getAdSource(), ad.getAdId(), (byte)2, source, ad.getCpmValue());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatLogger.log(4, posId, ad.getAdSource(), ad.getAdId(), (byte)2, source);
                    }

                    @Override
                    public void onAdClose() {
                        listener.onRewardResult(true);
                        StatLogger.log(9, posId, ad.getAdSource(), ad.getAdId(), (byte)2, source);
                    }

                    @Override
                    public void onVideoComplete() {
                        StatLogger.log(5, posId, ad.getAdSource(), ad.getAdId(), (byte)2, source);
                    }

                    @Override
                    public void onSkippedVideo() {
                        StatLogger.log(8, posId, ad.getAdSource(), ad.getAdId(), (byte)2, source);
                    }

                    @Override
                    public void onAdError(int errCode, String errMsg) {
                        Logger.d("RewardPopAdManager", "showFullScreenVideoAdshow" + "onAdError  code：" + errCode + "message" + errMsg );
                        dialog.dismiss();
                        if (fallbackAllowed) {
                            showCommerceInterstitial(listener, AdPosIds.interstitialPosId(), source);
                        } else {
                            listener.onAdUnavailable();
                        }
                        StatLogger.log(7, posId, ad.getAdSource(), errCode, ad.getAdId(), (byte)2, 0, source);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(FullScreenVideoAd ad) {
            }
        });
    }

    /**
     * The commerce service is looked up through the router path /commerce/service; when no
     * provider is found the listener gets onRewardResult(false) and never onAdUnavailable.
     */
    public static void showCommerceInterstitial(final AdRewardListener listener, final String posId, final byte source) {
        Logger.d("RewardPopAdManager", "showInterstitialActivity posid:" + posId + "  source:" + source);
        //请求商业插屏
        ICommerceProvider provider = (ICommerceProvider) ARouter.getInstance().build("/commerce/service").navigation();
        if (provider != null) {
            StatLogger.log(1,posId,0,"",(byte)3, source);
            // The callback grants the reward whether success is true or false; onAdDismissed is
            // never called on this path.
            provider.requestCommerce(99, false,  0, 1, new CommerceCallback() {
                @Override
                public void onResult(boolean success) {
                    //不管网络请求是否成功，都给与用户奖励
                    listener.onRewardResult(true);
                    StatLogger.log(3, posId, 0, "", (byte)3, source);
                }
            });
        } else {
            listener.onRewardResult(false);
            StatLogger.log(10, posId, 0, "", (byte)3, source);
        }
    }


    /**
     * Loads and immediately shows an interstitial, showing the dialog only when the position is
     * not ready; closing counts as rewarded.
     */
    public static void fetchInterstitialAd(final Activity activity, final String posId, final AdRewardListener listener, final byte source) {
        final IInterstitialAdManager interstitialAdManager = AdLoader.getInterstitialManager();
        if(interstitialAdManager == null){
            listener.onAdUnavailable();
            return;
        }
        final LoadingDialog dialog = new LoadingDialog();
        if(!interstitialAdManager.isReady(posId)){
            dialog.setMessage("正在加载...");
            dialog.show(activity);
        }

        StatLogger.log(1,posId,0,"", (byte)4,source);
        interstitialAdManager.fetchInterstitialAd(activity, posId, new InterstitialLoadListener() {
            @Override
            public void onLoadError(int code, String message) {
                dialog.dismiss();
                listener.onAdUnavailable();
                StatLogger.log(10, posId, 0, code, "", (byte)4, 0, source);
            }

            @Override
            public void onAdLoaded(final IInterstitialAd ad) {
                // The ad is shown as soon as it loads; the dialog is dismissed when the ad shows
                // or fails to show.
                interstitialAdManager.showInterstitialAd(activity, ad, new InterstitialAdListener() {
                    @Override
                    public void onAdError(int code, String message) {
                        dialog.dismiss();
                        listener.onAdUnavailable();
                        StatLogger.log(7, posId, ad.getSourceType(), code, ad.getPlaceId(), (byte)4, 0, source);
                    }

                    @Override
                    public void onAdShow() {
                        dialog.dismiss();
                        listener.onAdDismissed();
                        StatLogger.log(3, posId, ad.getSourceType(), ad.getPlaceId(), (byte)4, source, ad.getEcpm());
                    }

                    @Override
                    public void onAdClick() {
                        StatLogger.log(4, posId, ad.getSourceType(), ad.getPlaceId(), (byte)4, source);
                    }

                    @Override
                    public void onAdClose() {
                        listener.onRewardResult(true);
                        StatLogger.log(9, posId, ad.getSourceType(), ad.getPlaceId(), (byte)4, source);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            }
        });
    }



}
