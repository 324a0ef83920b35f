/*
 * Plain holder of the three ints, with no validation or behaviour of its own.
 */
package com.special.answer.bean;

/**
 * One question-ad rule: from startCheckpoint to endCheckpoint, an ad every gapCheckpoint
 * questions.
 */
public class QuestionAdBean {
    public int startCheckpoint;
    public int endCheckpoint;
    public int gapCheckpoint;
}
