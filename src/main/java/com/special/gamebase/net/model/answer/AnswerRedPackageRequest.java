package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpRequest;

public class AnswerRedPackageRequest extends BaseHttpRequest {
    private int is_double;

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }
}
