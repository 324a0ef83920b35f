package com.special.connector.answer;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The answer module's reports for the popup card: actions 14 start, 15 show, 16 click, 17 close;
 * stats 1 to 4 in the same order.
 */
public interface IAnswerProvider extends IProvider {
    void reportAction(int action, int cardType);

    void reportStat(int stat, int cardType);
}
