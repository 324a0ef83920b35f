/*
 * Sends one cm_answer_inside_popup event per call on a newly built report.
 */
package com.special.answer.stat;

import com.special.kinfoc.BaseInfocReport;

/**
 * In-app popup event: an action and its value.
 */
public class StatReporter {

    public static void report(byte action, int value) {
        new BaseInfocReport("cm_answer_inside_popup")
                .set("action", action)
                .set("value", value)
                .report();
    }
}
