package com.special.gamebase.net.model;

/**
 * Every reply carries respCommon; subclasses add their own fields.
 */
public class BaseHttpResponse {
    private RespCommon respCommon;

    public RespCommon getRespCommon() {
        return respCommon;
    }
}
