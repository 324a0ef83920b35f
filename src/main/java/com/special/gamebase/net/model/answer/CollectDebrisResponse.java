package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpResponse;

import java.util.List;

/**
 * The debris the user holds: each kind's id and count.
 */
public class CollectDebrisResponse extends BaseHttpResponse {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public int count;
    }
}
