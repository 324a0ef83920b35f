package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpRequest;

public class AnswerReportRequest extends BaseHttpRequest {
    public DataBean dataBean;

    public static class DataBean {
        public Integer questionId;
        public Integer isCorrect;
        public Integer resetContCorrect;
        public Integer doubledAward;
        public int que_type;
    }
}
