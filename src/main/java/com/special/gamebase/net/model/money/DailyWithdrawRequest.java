package com.special.gamebase.net.model.money;

import com.special.gamebase.net.model.BaseHttpRequest;

public class DailyWithdrawRequest extends BaseHttpRequest {
    public DataBean dataBean;

    public static class DataBean {
        public int level;
    }
}
