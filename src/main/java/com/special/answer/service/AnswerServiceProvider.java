/*
 * Implements the cross-module answer interface by turning each call into a cm_answer_card_action
 * or cm_answer_card_stat report tagged with the card type.
 */
package com.special.answer.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.answer.IAnswerProvider;
import com.special.kinfoc.BaseInfocReport;
import com.special.popup.feature.PopupCardHelper;

/**
 * The answer module's service for other modules: the popup card's action and stat reports; a
 * card click also starts the card's click interval.
 */
@Route(path = "/answer/service")
public class AnswerServiceProvider implements IAnswerProvider {

    /**
     * Nothing to set up; the reporting methods need no prior init.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void reportAction(int action, int cardType) {
        // Only action 16 touches the click time, and the time is saved before the report is sent.
        if (action == 16) {
            // A card click starts the card's click interval.
            PopupCardHelper.saveClickTime();
        }
        new BaseInfocReport("cm_answer_card_action").set("action", action).set("card_type", cardType).report();
    }

    @Override
    public void reportStat(int stat, int cardType) {
        new BaseInfocReport("cm_answer_card_stat").set("stat", stat).set("card_type", cardType).report();
    }
}
