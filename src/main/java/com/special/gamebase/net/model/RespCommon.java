package com.special.gamebase.net.model;

/**
 * The server's result code for a call (0 is success) and its message.
 */
public class RespCommon {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
