/*
 * Splits each broadcast into two steps. onPreReceive runs synchronously inside onReceive, and then
 * onBackgroundReceive is posted to ReceiverHandler's handler and runs later on that handler's
 * thread. onReceive is final, so subclasses override only the two hooks, which do nothing by
 * default. The context and intent are captured by the posted Runnable.
 */
package com.special.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class CMBaseReceiver extends BroadcastReceiver {
    private static final String TAG = "CMBaseReceiver";
    private static int retryDelayMs = 500;
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // 先在 onReceive 中直接处理
        onPreReceive(context, intent);
        // 再交给 ReceiverHandler 执行
        ReceiverHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                onBackgroundReceive(context, intent);
            }
        });
    }

    // 在 onReceive 中直接调用
    public void onPreReceive(Context context, Intent intent){

    }

    // 经 ReceiverHandler 调用
    public void onBackgroundReceive(Context context, Intent intent){
    }
}
