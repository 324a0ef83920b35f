/*
 * Withdraw list reply whose fields are public and read directly, with no getters; data is null
 * when never filled, and day_level and reach_level are strings, so any progress arithmetic must
 * parse them first.
 */
package com.special.gamebase.net.model.withdraw;

import com.special.gamebase.net.model.BaseHttpResponse;

import java.util.List;

/**
 * The daily withdraw rows: progress (day_level of reach_level), text, button status 0-4 and the
 * seconds until the row expires.
 */
public class WithdrawListResponse extends BaseHttpResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String day_level;
        public String reach_level;
        public String middle_desc;
        public int btn_status;
        public long expire_time;
    }
}
