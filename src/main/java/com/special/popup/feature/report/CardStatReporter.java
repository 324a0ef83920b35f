/*
 * A row of table cm_popup_card_state; setType and setStatus return this so the calls chain before
 * report, which comes from BaseInfocReport.
 */
package com.special.popup.feature.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * The popup card's state report (PopupCardHelper.getCardState): type 1 normal, 2 first day,
 * 3 notifications off, with the state as status.
 */
public class CardStatReporter extends BaseInfocReport {
    public CardStatReporter() {
        super("cm_popup_card_state");
    }

    public CardStatReporter setType(byte type) {
        set("type", type);
        return this;
    }

    public CardStatReporter setStatus(byte status) {
        set("status", status);
        return this;
    }
}
