/*
 * Read-only scratch-card reply; remainCt and amount are plain ints, and both are 0 when the fields
 * were never filled.
 */
package com.special.gamebase.net.model.scratch;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * How many scratch cards remain today and the amount under the next one.
 */
public class ScratchCardResponse extends BaseHttpResponse {
    private int remainCt;
    private int amount;

    public int getRemainCt() {
        return remainCt;
    }

    public int getAmount() {
        return amount;
    }
}
