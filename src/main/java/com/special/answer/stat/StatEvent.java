/*
 * Builds one cm_answer_me event with chained setters. Each setter stores a byte field and returns
 * the same instance, so the chain can end in report.
 */
package com.special.answer.stat;

import com.special.kinfoc.BaseInfocReport;

/**
 * Me-tab event: the action and the status of the first two withdraw rows.
 */
public class StatEvent extends BaseInfocReport {

    public StatEvent() {
        super("cm_answer_me");
    }

    public StatEvent setAction(byte action) {
        set("action", action);
        return this;
    }

    public StatEvent setFirstItemStatus(byte status) {
        set("first_item", status);
        return this;
    }

    public StatEvent setSecondItemStatus(byte status) {
        set("second_item", status);
        return this;
    }
}
