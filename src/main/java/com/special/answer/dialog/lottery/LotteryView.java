/*
 * Animates a highlight around eight item views: start spawns a thread that sleeps for
 * getInterruptTime and posts advance to the UI thread, which moves focus one step. The delay
 * starts at 150 ms and drops by 10 ms per tick after the first lap, down to 50 ms. Once stopAt is
 * called, it climbs back by 10 ms to 150 ms. advance then stops on the first landing on the target
 * and calls FinishListener.
 */
package com.special.answer.dialog.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.special.answer.R;

public class LotteryView extends FrameLayout {

    private Context context;

    /**
     * Array order, not the id numbering, is the order focus travels in.
     */
    private final LotteryItemView[] items = new LotteryItemView[8];

    private boolean running; // 是否在旋转
    private boolean stopping; // 是否正在停下来
    private int interruptDelay; // 旋转间隔时间(ms)
    private int tickCount;
    private int focusIndex;
    private int targetIndex;
    private FinishListener listener;

    public LotteryView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LotteryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LotteryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.ans_view_lottery, this);

        items[0] = findViewById(R.id.lv_4); // 0
        items[1] = findViewById(R.id.lv_1); // 1
        items[2] = findViewById(R.id.lv_2); // 2
        items[3] = findViewById(R.id.lv_3); // 3
        items[4] = findViewById(R.id.lv_6); // 4
        items[5] = findViewById(R.id.lv_9); // 5
        items[6] = findViewById(R.id.lv_8); // 6
        items[7] = findViewById(R.id.lv_7); // 7

        resetState();
    }

    private void resetState() {
        running = false;
        stopping = false;
        interruptDelay = 150;
        tickCount = 0;
        focusIndex = 0;
        targetIndex = 0;
    }

    /**
     * Only halts the loop; the focused item and counters stay as they are, and the listener is not
     * called.
     */
    public void stop() {
        running = false;
    }

    public void start() {
        running = true;
        stopping = false;
        interruptDelay = 150;
        new Thread(() -> spinLoop()).start();
    }

    private void spinLoop() {
        // The thread exits only after running turns false; if that happens during the sleep one
        // extra advance is still posted, and the running check in advance discards it.
        while (running) {
            try {
                Thread.sleep(getInterruptTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            post(() -> advance());
        }
    }

    private void advance() {
        if (running) {
            int previousIndex = focusIndex;
            focusIndex++;
            if (focusIndex >= items.length) {
                focusIndex = 0;
            }
            items[previousIndex].setFocus(false);
            items[focusIndex].setFocus(true);

            // 控制停止
            if (stopping && interruptDelay == 150 && targetIndex == focusIndex) {
                running = false;
                resetState();
                if (listener != null) {
                    listener.finish();
                }
            }
        }
    }

    private long getInterruptTime() {
        tickCount++;
        if (stopping) {
            interruptDelay += 10;
            if (interruptDelay > 150) {
                interruptDelay = 150;
            }
        } else {
            // For example, ticks 1 to 7 return 150; tick 8 gives 140, and tick 17 reaches the 50
            // ms floor. From 50, ten stopping ticks restore 150.
            if (tickCount / items.length > 0) { // 转满一圈后加速
                interruptDelay -= 10;
            }
            if (interruptDelay < 50) {
                interruptDelay = 50;
            }
        }
        return interruptDelay;
    }

    public void stopAt(int index) {
        targetIndex = index;
        stopping = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void finish();
    }
}
