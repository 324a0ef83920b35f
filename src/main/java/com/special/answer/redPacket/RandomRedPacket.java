/*
 * Shows the timed random red-packet dialog, choosing its title and subtitle by cycling through a
 * remotely configured order of text ids. A persisted show count picks the id and is moved on by
 * one on each show. Closing the ad claims the reward through the base class, while an ad error or
 * a dismiss only reports to PopupManager.
 */
package com.special.answer.redPacket;

import android.app.Activity;
import android.text.TextUtils;

import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.dialog.RandomRewardDialog;
import com.special.answer.listener.RewardDialogListener;
import com.special.answer.popup.PopupManager;
import com.special.answer.report.RewardLogger;
import com.special.answer.reward.ad.AdRewardListener;
import com.special.utils.Logger;

public class RandomRedPacket extends BaseRedPacket {

    private static final String TAG = "RandomRedPacket";

    public RandomRedPacket(Activity activity) {
        super(activity);
    }

    /**
     * Set from prefs by getNextTextId before it is read at the end of showRedPacket, so the two
     * must run in that order.
     */
    private int showTimes = 0;

    @Override
    public void showRedPacket(final int multiple) {
        // Shows nothing while paused. The busy flag set by the timer is then left to the handler
        // to clear.
        if (paused) {
            return;
        }
        // Writes the static field, so the later doubling dialog logs with this multiple.
        this.multiple = multiple;
        cancelPendingShow();
        final String textIdString = getNextTextId();
        // Each id in the remote order must be a plain integer, or parseInt throws.
        final int textId = Integer.parseInt(textIdString);
        new RewardLogger().setAction((byte) 3).setScene((byte) multiple).setTextId((byte) textId).report();
        RandomRewardDialog dialog = new RandomRewardDialog(activity);
        dialog.setTitle(getTitleText(textId)).setSubtitle(getSubtitleText(textId)).
                setDialogListener(new RewardDialogListener() {
                    @Override
                    public void onShow() {
                        new RewardLogger().setAction((byte) 4).setScene((byte) multiple).setTextId((byte) textId).report();
                    }

                    @Override
                    public void onDismiss() {
                        PopupManager.getInstance().onPopupFailed();
                    }
                }).setAdRewardListener(new AdRewardListener() {
            @Override

            public void onAdClose(boolean hasAdError) {
                Logger.log(TAG, "RandomRedPacketManager onAdClose: ==================");
                requestRandomReward();
            }

            @Override
            public void onAdError() {
                Logger.log(TAG, "onAdError: =========" + handler);
                PopupManager.getInstance().onPopupFailed();
            }

            @Override
            public void onAdShow() {
            }
        });
        dialog.show();

        // showTimes is the count read in getNextTextId. Each show stores it plus one.
        AnswerPrefs.getInstance().setRandomRedPacketShowTimes(showTimes + 1);
    }

    // Picks the text id for this show from the remote order list, cycling by show count
    private String getNextTextId() {
        showTimes = AnswerPrefs.getInstance().getRandomRedPacketShowTimes();
        String order = RemoteConfig.getRandomCashTextOrder();

        String titleId = "1";
        if (TextUtils.isEmpty(order)) {
            return titleId;
        } else {
            String[] textIds = order.split(",");
            // Example: order "2,4,1" with showTimes 4 gives 4 % 3 = 1, so "4". An empty order
            // always gives "1".
            return textIds[showTimes % textIds.length];
        }
    }

    /**
     * Indexes 1 to 4 have their own default, and any other index keeps the first one. Remote
     * config gets the index with the default as its fallback.
     */
    private String getRewardTitle(int index) {
        String title = "恭喜发财/你被神秘红包砸中";
        switch (index) {
            case 1:
                title = "恭喜发财/你被神秘红包砸中";
                break;
            case 2:
                title = "喜从天降/恭喜获得当前题目额外奖励";
                break;
            case 3:
                title = "惊喜礼包/答的越多 送的越多";
                break;
            case 4:
                title = "好运连连/获得答题隐藏红包";
                break;
        }

        return RemoteConfig.getRandomCashText(index, title);
    }

    private String getTitleText(int index) {
        String title = getRewardTitle(index);
        String[] titleArr = title.split("/");
        return titleArr[0];
    }

    private String getSubtitleText(int index) {
        String title = getRewardTitle(index);
        String[] titleArr = title.split("/");
        // The text needs a "/" between title and subtitle, or index 1 is out of bounds.
        return titleArr[1];
    }
}
