/*
 * Tracks one flag across lifecycle calls: onCreate clears destroyed and onDestory sets it, so a
 * manager created again reads as live.
 */
package com.special.answer.giftRain;

/**
 * Lifecycle a manager follows from its host activity; destroyed is true after onDestory.
 */
public class BaseManager {
    protected boolean destroyed;

    public void onCreate() {
        destroyed = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        destroyed = true;
    }
}
