/*
 * Builds one cm_answer_redpacket event through chained setters. Each setter stores one field under
 * its key and returns the same logger, so a call chain can end in report.
 */
package com.special.answer.report;

import com.special.kinfoc.BaseInfocReport;

/**
 * Red-packet event: the action, the scene (popup multiple), an amount or error code, and the text
 * shown.
 */
public class RewardLogger extends BaseInfocReport {

    public RewardLogger() {
        super("cm_answer_redpacket");
    }

    public RewardLogger setAction(byte action) {
        set("action", action);
        return this;
    }

    public RewardLogger setScene(byte scene) {
        set("scene", scene);
        return this;
    }

    /**
     * Unlike the byte fields, value takes an int, so amounts above 127 fit.
     */
    public RewardLogger setValue(int value) {
        set("value", value);
        return this;
    }

    public RewardLogger setTextId(byte textId) {
        set("text_id", textId);
        return this;
    }
}
