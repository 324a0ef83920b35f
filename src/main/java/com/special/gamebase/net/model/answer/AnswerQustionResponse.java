package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpResponse;

import java.util.List;

/**
 * One question: its title as text or as an image URL, the options, the index of the right one,
 * and the level it belongs to.
 */
public class AnswerQustionResponse extends BaseHttpResponse {
    private int id;
    private String title;
    private String titleImageUrl;
    private List<String> options;
    private int answerIndex;
    private int level;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public int getLevel() {
        return level;
    }
}
