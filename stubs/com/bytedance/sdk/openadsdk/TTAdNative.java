/*
 * Stand-in for Pangle's TTAdNative: an express interstitial load answers on the main thread at once
 * with one ad, or with an error for the code ids in FAILING_CODE_IDS.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TTAdNative {
    public static final Set<String> FAILING_CODE_IDS = new HashSet<>();

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (FAILING_CODE_IDS.contains(adSlot.getCodeId())) {
                    listener.onError(40001, "no ad");
                } else {
                    listener.onNativeExpressAdLoad(
                            Collections.singletonList(new TTNativeExpressAd(context, adSlot.getCodeId())));
                }
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
