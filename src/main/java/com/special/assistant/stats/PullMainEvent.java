/*
 * Report record for the cm_pull_main event, with an action field that starts at 0 and is set
 * through a chainable setter.
 */
package com.special.assistant.stats;

import com.special.kinfoc.BaseInfocReport;

public class PullMainEvent extends BaseInfocReport {

    public PullMainEvent() {
        super("cm_pull_main");
        setAction((byte) 0);

    }

    public PullMainEvent setAction(byte action) {
        set("action", action);
        return this;
    }

}
