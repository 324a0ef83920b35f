/*
 * Holds the popup card's persisted times and counters as prefs keys: a show time and a count for
 * each card kind (answer, red, scratch). A single instance serves all callers. Reads default to 0,
 * so a missing key means never shown or never set.
 */
package com.special.popup;

import com.special.common.prefs.BasePrefs;
import com.special.popup.feature.PopupCardHelper;

/**
 * Stored times and counters of the popup card, in the app's one prefs file.
 */
public class PopupPrefs extends BasePrefs {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final PopupPrefs INSTANCE = new PopupPrefs();

    public static PopupPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * When the card page last came to the front; the page refuses to open again within 10 s.
     */
    public long getLastResumeTime() {
        return getLong("popup_last_resume_time", 0L);
    }

    public void saveResumeTime() {
        // Stores wall-clock millis, so if the user changes the clock the 10 s window can come out
        // longer or shorter.
        putLong("popup_last_resume_time", System.currentTimeMillis());
    }

    /**
     * These setters take the time from the caller; only saveResumeTime and saveFirstLaunchTime
     * read the clock themselves.
     */
    public void setAnswerShowTime(long time) {
        putLong("popup_answer_show_time", time);
    }

    public int getAnswerShowCount() {
        return getInt("popup_answer_show_count", 0);
    }

    public void setAnswerShowCount(int count) {
        putInt("popup_answer_show_count", count);
    }

    public void setRedShowTime(long time) {
        putLong("popup_red_show_time", time);
    }

    public int getRedShowCount() {
        return getInt("popup_red_show_count", 0);
    }

    public void setRedShowCount(int count) {
        putInt("popup_red_show_count", count);
    }

    public void setScratchShowTime(long time) {
        putLong("popup_scratch_show_time", time);
    }

    public int getScratchShowCount() {
        return getInt("popup_scratch_show_count", 0);
    }

    public void setScratchShowCount(int count) {
        putInt("popup_scratch_show_count", count);
    }

    public void setCardShown(int type, boolean shown) {
        // There is one key per type; for example, type 2 writes popup_card_shown_2.
        putBoolean("popup_card_shown_" + type, shown);
    }

    public void saveLastCardType(int type) {
        putInt("popup_last_card_type", type);
    }

    /**
     * A card was shown: the daily count, the queue pointer and the show time the card's gates read.
     */
    public void onCardShown() {
        // Nothing is written here directly; the bookkeeping is done by PopupCardHelper.
        PopupCardHelper.recordCardShown();
    }

    /**
     * Wall-clock time the popup tool first started.
     */
    public long getFirstLaunchTime() {
        return getLong("popup_first_launch_time", 0L);
    }

    public void saveFirstLaunchTime() {
        // Written only once: after the value becomes non-zero, later calls keep the first time, so
        // it can be called on every start.
        if (getFirstLaunchTime() == 0L) {
            putLong("popup_first_launch_time", System.currentTimeMillis());
        }
    }
}
