/*
 * Read-only scratch-card report reply; balance stays 0 unless the field is filled.
 */
package com.special.gamebase.net.model.scratch;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * The balance after the scratched amount was added.
 */
public class ScratchCardReportResponse extends BaseHttpResponse {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
