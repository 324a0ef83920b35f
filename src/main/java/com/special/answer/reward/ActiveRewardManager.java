/*
 * Tracks six reward-task conditions as static flags and launches the reward popup once all six
 * hold. Each activeBy method handles one event (home page, splash, answer count, reward video
 * play, reward verification). It first calls initActive, which loads the flags saved in
 * AnswerPrefs and marks as satisfied any task whose remote threshold is -1. It then compares the
 * event's value with the RemoteConfig threshold. A newly met task is written to its static field
 * and to AnswerPrefs, so it survives a process restart. The popup is launched by the call that
 * sets the last missing flag, and by every activeByHomePage call made while all six are true.
 */
package com.special.answer.reward;

import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.popup.RewardPopupLauncher;
import com.special.utils.Logger;

public class ActiveRewardManager {
    /**
     * Each flag caches one task's state for the process and only ever moves from false to true in
     * this class; false means the task has not been confirmed yet, since initActive reloads it
     * from AnswerPrefs before checking.
     */
    private static boolean rewardLevelSatisfy;
    private static boolean splashLevelSatisfy;
    private static boolean answerNumberSatisfy;
    /**
     * videoAdNumberSatisfy with rewardLevelSatisfy, and videoPlayNumberSatisfy with
     * playLevelSatisfy, are set as pairs by the reward paths, but initActive can satisfy either
     * member of a pair alone from prefs or a -1 threshold.
     */
    private static boolean videoAdNumberSatisfy;
    private static boolean videoPlayNumberSatisfy;
    private static boolean playLevelSatisfy;






    /**
     * 首页激活  任务
     */
    public static void activeByHomePage() {

        Logger.d("umeng", "  [activeByHomePage]");

        AnswerPrefs answerPrefs = AnswerPrefs.getInstance();
        // Loading persisted flags first lets this launch the popup after a restart when every task
        // was completed in an earlier process.
        initActive(answerPrefs);

        // This method sets no flag of its own; it launches the popup on each call while all six
        // are true, so repeated home-page visits can launch it more than once.
        if (rewardLevelSatisfy & splashLevelSatisfy & answerNumberSatisfy & videoAdNumberSatisfy & videoPlayNumberSatisfy & playLevelSatisfy) {
            RewardPopupLauncher.launch();
        }
    }




    /**
     * 开屏激活  任务
     *
     * @param currentEarn 当前达到的数值，与云控设定比较
     */
    public static void activeBySplash(int currentEarn) {

        Logger.d("umeng", "  [activeBySplash] level：" + currentEarn);

        // The outer check skips all prefs and remote-config reads once the flag is set; the check
        // is repeated after initActive because that call may have just loaded true from
        // AnswerPrefs or from a -1 threshold.
        if (!splashLevelSatisfy) {

            AnswerPrefs answerPrefs = AnswerPrefs.getInstance();
            initActive(answerPrefs);

            if (!splashLevelSatisfy) {

                int cloudActiveSplashLevel = RemoteConfig.getSplashLevel();

                Logger.d("umeng", "Cloud activeUmengSplashLevel:" + cloudActiveSplashLevel);

                // Inclusive compare: with a threshold of 300, a currentEarn of 300 meets the task
                // and 299 does not.
                if (currentEarn >= cloudActiveSplashLevel) {

                    splashLevelSatisfy = true;
                    answerPrefs.setUmengSplashLevelSatisfied(true);
                    Logger.d("umeng", "splashLevelSatisfy: true");

                    // The splash flag was just set, so only the other five are tested; the popup
                    // fires only when this call completed the last task.
                    if (rewardLevelSatisfy && answerNumberSatisfy && videoAdNumberSatisfy & videoPlayNumberSatisfy & playLevelSatisfy) {
                        RewardPopupLauncher.launch();
                    }
                }
            }
        }
    }



    /**
     * 答题数量 任务
     */
    public static void activeByAnswer() {

        Logger.d("umeng", "  [activeByAnswer]");

        if (!answerNumberSatisfy) {

            AnswerPrefs answerPrefs = AnswerPrefs.getInstance();
            initActive(answerPrefs);

            if (!answerNumberSatisfy) {

                int cloudActiveAnswerNumber = RemoteConfig.getAnswerNumber();

                Logger.d("umeng", "Cloud  answerNumber:" + cloudActiveAnswerNumber);

                // Strictly greater: with a threshold of 10 the task is met at an answerCount of
                // 11, not 10.
                if (AnswerManager.getInstance().answerCount > cloudActiveAnswerNumber) {

                    answerNumberSatisfy = true;
                    answerPrefs.setAnswerNumberSatisfied(true);
                    Logger.d("umeng", "answerNumberSatisfy: true");

                    if (rewardLevelSatisfy & splashLevelSatisfy & videoAdNumberSatisfy & videoPlayNumberSatisfy & playLevelSatisfy) {
                        RewardPopupLauncher.launch();
                    }
                }
            }
        }
    }





    /**
     * 激励播放 任务
     *
     * @param currentEarn 当前达到的数值，与云控设定比较
     */
    public static void activeByRewardPlay(int currentEarn) {

        Logger.d("umeng", "  [activeByRewardPlay]] level:" + currentEarn);

        // Runs while either play flag is false; both flags are then set together, so a play that
        // meets the level also completes a count task that initActive had left open.
        if (!playLevelSatisfy || !videoPlayNumberSatisfy) {

            AnswerPrefs answerPrefs = AnswerPrefs.getInstance();
            initActive(answerPrefs);

            if (!playLevelSatisfy || !videoPlayNumberSatisfy) {

                int cloudVideoPlayNumber = RemoteConfig.getVideoPlayNumber();
                int cloudVideoLevel = RemoteConfig.getVideoPlayLevel();

                Logger.d("umeng", "Cloud  playNumber:" + cloudVideoPlayNumber + "  playLevel:" + cloudVideoLevel);


                // A required play count of 1 or less means one play reaching the level completes
                // both tasks, so no counter is read or stored.
                if (cloudVideoPlayNumber <= 1) {

                    if (currentEarn >= cloudVideoLevel) {
                        videoPlayNumberSatisfy = true;
                        answerPrefs.setUmengVideoPlayNumberSatisfied(true);
                        playLevelSatisfy = true;
                        answerPrefs.setUmengVideoPlayLevelSatisfied(true);
                            Logger.d("umeng", "videoPlayNumberSatisfy: true  videoPlayLevelSatisfy: true");

                        if (answerNumberSatisfy & splashLevelSatisfy & videoAdNumberSatisfy & rewardLevelSatisfy) {
                            RewardPopupLauncher.launch();
                        }
                    }

                } else {

                    if (currentEarn >= cloudVideoLevel) {
                        // Only plays whose currentEarn reaches the level are counted; with a
                        // required count of 3 and a stored 0, the first two qualifying plays store
                        // 1 and 2, and the third reaches 3 and sets both flags without storing the
                        // count.
                        int count = answerPrefs.getVideoPlayNumber() + 1;
                        if (count >= cloudVideoPlayNumber) {
                            videoPlayNumberSatisfy = true;
                            answerPrefs.setUmengVideoPlayNumberSatisfied(true);
                            playLevelSatisfy = true;
                            answerPrefs.setUmengVideoPlayLevelSatisfied(true);
                            Logger.d("umeng", "videoPlayNumberSatisfy: true  videoPlayLevelSatisfy: true");
                            if (answerNumberSatisfy & splashLevelSatisfy & videoAdNumberSatisfy & rewardLevelSatisfy) {
                                RewardPopupLauncher.launch();
                            }

                        } else {
                            // The counter is persisted while below the target so progress survives
                            // restarts between plays.
                            answerPrefs.setVideoPlayNumber(count);
                        }
                    }
                }
            }
        }
    }






    /**
     * 激励验证 任务
     *
     * @param currentEarn 当前达到的数值，与云控设定比较
     */
    public static void activeByRewardVerify(int currentEarn) {

        Logger.d("umeng", "  [activeByRewardVerify]] level:" + currentEarn);

        // Same scheme as activeByRewardPlay, driven by RemoteConfig.getVideoAdNumber and
        // getRewardLevel and by a separate counter in AnswerPrefs.
        if (!videoAdNumberSatisfy || !rewardLevelSatisfy) {

            AnswerPrefs answerPrefs = AnswerPrefs.getInstance();
            initActive(answerPrefs);

            if (!videoAdNumberSatisfy || !rewardLevelSatisfy) {

                int cloudVideoAdNumber = RemoteConfig.getVideoAdNumber();
                int cloudRewardLevel = RemoteConfig.getRewardLevel();

                Logger.d("umeng", "Cloud  videoAdNumber:" + cloudVideoAdNumber + "  rewardLevel:" + cloudRewardLevel);


                // A required ad count of 1 or less means one verified reward at or above the level
                // completes both tasks.
                if (cloudVideoAdNumber <= 1) {

                    if (currentEarn >= cloudRewardLevel) {
                        videoAdNumberSatisfy = true;
                        answerPrefs.setVideoAdNumberSatisfied(true);
                        rewardLevelSatisfy = true;
                        answerPrefs.setUmengRewardLevelSatisfied(true);
                        Logger.d("umeng", "rewardLevelSatisfy: true  videoAdNumberSatisfy: true");
                        if (answerNumberSatisfy & splashLevelSatisfy & videoPlayNumberSatisfy & playLevelSatisfy) {
                            RewardPopupLauncher.launch();
                        }
                    }

                } else {

                    if (currentEarn >= cloudRewardLevel) {
                        // With a required count of 2 and a stored 0, the first qualifying verify
                        // stores 1 and the second reaches 2 and sets both flags; verifies below
                        // the level do not count.
                        int count = answerPrefs.getVideoAdNumber() + 1;
                        if (count >= cloudVideoAdNumber) {
                            videoAdNumberSatisfy = true;
                            answerPrefs.setVideoAdNumberSatisfied(true);
                            rewardLevelSatisfy = true;
                            answerPrefs.setUmengRewardLevelSatisfied(true);
                            Logger.d("umeng", "rewardLevelSatisfy: true  videoAdNumberSatisfy: true");
                            if (answerNumberSatisfy & splashLevelSatisfy & videoPlayNumberSatisfy & playLevelSatisfy) {
                                RewardPopupLauncher.launch();
                            }

                        } else {
                            answerPrefs.setVideoAdNumber(count);
                        }
                    }
                }
            }
        }
    }


    /**
     * 读取本地记录的任务状态，云控值为 -1 的任务直接视为已满足
     */
    private static void initActive(AnswerPrefs answerPrefs) {

        // A flag that is already true is never re-read, so neither prefs nor a later remote-config
        // change can turn a task back off during the process.
        if (!rewardLevelSatisfy) {
            rewardLevelSatisfy = answerPrefs.isUmengRewardLevelSatisfied();
            if (!rewardLevelSatisfy) {
                if (RemoteConfig.getRewardLevel() == -1) {
                    rewardLevelSatisfy = true;
                    answerPrefs.setUmengRewardLevelSatisfied(true);
                }
            }
        }

        if (!answerNumberSatisfy) {
            answerNumberSatisfy = answerPrefs.isAnswerNumberSatisfied();
            if (!answerNumberSatisfy) {
                if (RemoteConfig.getAnswerNumber() == -1) {
                    answerNumberSatisfy = true;
                    answerPrefs.setAnswerNumberSatisfied(true);
                }
            }
        }

        if (!videoAdNumberSatisfy) {
            videoAdNumberSatisfy = answerPrefs.isVideoAdNumberSatisfied();
            if (!videoAdNumberSatisfy) {
                if (RemoteConfig.getVideoAdNumber() == -1) {
                    videoAdNumberSatisfy = true;
                    answerPrefs.setVideoAdNumberSatisfied(true);
                }
            }
        }

        if (!splashLevelSatisfy) {
            splashLevelSatisfy = answerPrefs.isUmengSplashLevelSatisfied();
            if (!splashLevelSatisfy) {
                if (RemoteConfig.getSplashLevel() == -1) {
                    splashLevelSatisfy = true;
                    answerPrefs.setUmengSplashLevelSatisfied(true);
                }
            }
        }


        if (!videoPlayNumberSatisfy) {
            videoPlayNumberSatisfy = answerPrefs.isUmengVideoPlayNumberSatisfied();
            if (!videoPlayNumberSatisfy) {
                if (RemoteConfig.getVideoPlayNumber() == -1) {
                    videoPlayNumberSatisfy = true;
                    answerPrefs.setUmengVideoPlayNumberSatisfied(true);
                }
            }
        }


        if (!playLevelSatisfy) {
            playLevelSatisfy = answerPrefs.isUmengVideoPlayLevelSatisfied();
            if (!playLevelSatisfy) {
                if (RemoteConfig.getVideoPlayLevel() == -1) {
                    playLevelSatisfy = true;
                    answerPrefs.setUmengVideoPlayLevelSatisfied(true);
                }
            }
        }

        Logger.d("umeng", "[initActive]  rewardLevelSatisfy:" + rewardLevelSatisfy + "  answerNumberSatisfy:" + answerNumberSatisfy + "  videoAdNumberSatisfy:" + videoAdNumberSatisfy + "  splashLevelSatisfy:" + splashLevelSatisfy + "  videoPlayNumberSatisfy:" + videoPlayNumberSatisfy + "  playLevelSatisfy:" + playLevelSatisfy);
    }
}
