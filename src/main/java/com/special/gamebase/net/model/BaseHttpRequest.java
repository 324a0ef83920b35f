package com.special.gamebase.net.model;

/**
 * Every request body carries the common block; subclasses add their own fields.
 */
public class BaseHttpRequest {
    private Common common;

    public void setCommon(Common common) {
        this.common = common;
    }
}
