/*
 * Holder with public fields and no behaviour; the values are whatever the parser or the caller
 * assigns.
 */
package com.special.answer.bean;

/**
 * One row of the daily withdraw list. btn_status: 0 not claimable, 1 claimable, 2 counting down,
 * 3 expired, 4 withdrawn; expire_time in seconds.
 */
public class DailyDrawBean {
    public String day_level;
    public String reach_level;
    public String middle_desc;
    public int btn_status;
    public long expire_time;
}
