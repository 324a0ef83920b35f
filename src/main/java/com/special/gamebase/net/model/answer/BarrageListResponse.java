package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpResponse;

import java.util.List;

/**
 * Recent winners shown as barrages: who and how much (yuan).
 */
public class BarrageListResponse extends BaseHttpResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String nickname;
        public double amount;
    }
}
