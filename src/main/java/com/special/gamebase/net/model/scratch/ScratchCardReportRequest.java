/*
 * Scratch-card report body; type and count are fixed at construction and have no setters or
 * getters.
 */
package com.special.gamebase.net.model.scratch;

import com.special.gamebase.net.model.BaseHttpRequest;

public class ScratchCardReportRequest extends BaseHttpRequest {
    private int type;
    private int count;

    public ScratchCardReportRequest(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
