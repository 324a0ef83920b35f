/*
 * Fixed pair of resource ids set at construction; neither can change, so a row can be bound again
 * and again with the same result.
 */
package com.special.answer.bean;

/**
 * One row of the me tab's menu: an icon and a title; the title names the feature it opens.
 */
public class MainBean {
    private final int iconRes;
    private final int titleRes;

    public MainBean(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
