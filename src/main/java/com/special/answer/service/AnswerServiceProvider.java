package com.special.answer.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.answer.IAnswerProvider;
import com.special.kinfoc.BaseInfocReport;

/**
 * The answer module's service for other modules: the popup card's action and stat reports.
 */
@Route(path = "/answer/service")
public class AnswerServiceProvider implements IAnswerProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void reportAction(int action, int cardType) {
        new BaseInfocReport("cm_answer_card_action").set("action", action).set("card_type", cardType).report();
    }

    @Override
    public void reportStat(int stat, int cardType) {
        new BaseInfocReport("cm_answer_card_stat").set("stat", stat).set("card_type", cardType).report();
    }
}
