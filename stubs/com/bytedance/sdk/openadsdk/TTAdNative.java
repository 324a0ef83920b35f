/*
 * Stand-in for Pangle's TTAdNative: an express interstitial load answers on the main thread at once
 * with one ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never calls onError and always gives one ad, where Pangle can report a failed
                // load.
                listener.onNativeExpressAdLoad(
                        Collections.singletonList(new TTNativeExpressAd(context, adSlot.getCodeId())));
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
