/*
 * A single process-wide holder of the latest progress and maximum. update sets both together, and
 * isComplete and getTotal read them.
 */
package com.special.answer.lottery.manager;

/**
 * Progress toward the lucky wheel: complete once progress reaches a positive max.
 */
public class LotteryProgressManager {
    private static final LotteryProgressManager INSTANCE = new LotteryProgressManager();

    private int progress;
    private int total;

    private LotteryProgressManager() {
    }

    public static LotteryProgressManager getInstance() {
        return INSTANCE;
    }

    public void update(int progress, int max) {
        this.progress = progress;
        this.total = max;
    }

    public boolean isComplete() {
        // A total of zero or less, as before the first update, is never complete: update(5, 5)
        // completes, update(5, 0) does not.
        return total > 0 && progress >= total;
    }

    public int getTotal() {
        return total;
    }
}
