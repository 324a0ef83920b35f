/*
 * One cm_answer_task event; setEventType returns the same tracker so the call can chain into
 * report.
 */
package com.special.answer.stat;

import com.special.kinfoc.BaseInfocReport;

/**
 * Task-tab event: 9 tab created, 12/14/16 rain, scratch card and cash red packet taps.
 */
public class EventTracker extends BaseInfocReport {

    public EventTracker() {
        super("cm_answer_task");
    }

    public EventTracker setEventType(byte eventType) {
        set("event_type", eventType);
        return this;
    }
}
