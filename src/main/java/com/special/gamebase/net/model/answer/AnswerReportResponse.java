package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpResponse;

public class AnswerReportResponse extends BaseHttpResponse {
    public int rightNum;
    public int pairNum;
    public int balance;
    public int progress;
    public int progressMax;
    public int nextWithdrawNum;
    public int nextWithdrawAmount;
}
