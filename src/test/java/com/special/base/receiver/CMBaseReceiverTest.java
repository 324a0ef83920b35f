/*
 * Registers a CMBaseReceiver that records which thread runs each stage. onPreReceive runs on the
 * test thread when the main looper delivers the broadcast. onBackgroundReceive runs only after
 * ReceiverHandler's own looper is idled, on the thread named ReceiverHandler.
 */
package com.special.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CMBaseReceiverTest {
    /**
     * These are volatile because the background stage writes from a thread other than the one
     * asserting.
     */
    private volatile String preThread;
    private volatile String backgroundThread;

    @Test
    public void receiveRunsFirstInPlaceThenOnTheReceiverThread() {
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new CMBaseReceiver() {
            @Override
            public void onPreReceive(Context context, Intent intent) {
                preThread = Thread.currentThread().getName();
            }

            @Override
            public void onBackgroundReceive(Context context, Intent intent) {
                backgroundThread = Thread.currentThread().getName();
            }
        }, new IntentFilter("test.TWO_STAGES"));

        app.sendBroadcast(new Intent("test.TWO_STAGES"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Thread.currentThread().getName(), preThread);
        // Without idling this looper, the background stage would not run and backgroundThread
        // would still be null.
        shadowOf(ReceiverHandler.getHandler().getLooper()).idle();
        assertEquals("ReceiverHandler", backgroundThread);
    }
}
