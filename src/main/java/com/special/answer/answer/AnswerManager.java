/*
 * Keeps one instance, built at class load, with plain public fields that callers read and write
 * directly, without locking or any notice to the views that show them.
 */
package com.special.answer.answer;

/**
 * Answer-session state shared by the answer, task and me tabs. HomeActivity.updateBalance fills
 * the balance from the server's replies; balances are in hundredths of a yuan. cashCount follows
 * balance whenever a tab shows it; nothing earns gold, so goldCount stays 0.
 */
public class AnswerManager {
    private static final AnswerManager INSTANCE = new AnswerManager();

    public int balance;
    public int answerCount;
    public int goldCount;
    public int cashCount;

    private AnswerManager() {
    }

    public static AnswerManager getInstance() {
        return INSTANCE;
    }
}
