/*
 * Stand-in for Pangle's express ad: render() reports the rendered view (a text view naming the ad,
 * a tap on it is a click); showing it as an interstitial reports the show, then the dismissal.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, String codeId) {
        view = new TextView(context);
        view.setText("ad " + codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 1);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, 300, 450);
            }
        });
    }

    /**
     * No dialog appears and the activity is ignored: onAdShow comes at once and onAdDismiss on the
     * next main-loop turn, where Pangle waits for the user to close the ad.
     */
    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(view, 1);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
