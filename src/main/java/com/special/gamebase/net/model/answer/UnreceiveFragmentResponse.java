package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpResponse;

import java.util.List;

/**
 * Debris won but not yet collected: each kind's id and count.
 */
public class UnreceiveFragmentResponse extends BaseHttpResponse {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public int count;
    }
}
