/*
 * Read-only reply with one count, remainTimes, which reads 0 if the field was never filled.
 */
package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpResponse;

/**
 * How many red-packet rains remain today.
 */
public class RedPacketRainTimesResponse extends BaseHttpResponse {
    private int remainTimes;

    public int getRemainTimes() {
        return remainTimes;
    }
}
