/*
 * Builds and immediately shows centred toasts with custom views: one for a doubled reward amount
 * and one forecasting how many more questions lead to a withdrawal. Both inflate a layout with the
 * application context, fill a TextView and hand the view to makeToast, which shows the toast and
 * also returns it. On API level 25 only, a static initializer looks up the toast's internal TN
 * object and its handler field by reflection. makeToast then swaps that handler for a wrapper that
 * catches exceptions thrown while dispatching messages.
 */
package com.special.answer.reward;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.special.answer.R;
import com.special.base.application.BaseApplication;

import java.lang.reflect.Field;

public class RewardToast {
    private static Field toastTnField;
    private static Field toastHandlerField;

    static {
        // If a lookup fails the exception is only printed and the fields may stay null;
        // hookToastHandler then throws inside its own try block and the toast shows unwrapped.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Toast makeRewardToast(int reward) {

        View customView = LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.toast_play_video_reward, null);
        TextView rewardTv = customView.findViewById(R.id.tv_reward);
        // reward is in hundredths, so 150 is shown as 1.50.
        rewardTv.setText("翻倍奖励+" + String.format("%.2f", (reward / 100.0)));
       return makeToast(customView,Toast.LENGTH_SHORT);
    }

    public static Toast makeForecastToast(int questionNumber, int withdrawMoney) {
        View customView = LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.toast_smart_forcast, null);
        TextView contentTv = customView.findViewById(R.id.tv_forecast);
        // The HTML colours the question count and the amount and splits the text onto two lines
        // with <br>.
        String content = "预估<font color= '#FF6C03'>再答" + questionNumber + "题</font> <br>可<font color= '#FF6C03'>提现" + withdrawMoney + "元</font>";

        contentTv.setText(Html.fromHtml(content));
        return makeToast(customView,Toast.LENGTH_LONG);

    }


    private static Toast makeToast(View customView,int duration) {
        // A null view returns null and shows nothing.
        if(customView == null) return null;
        Toast toast = new Toast(BaseApplication.getContext());
        // The handler is swapped before show so every message of this toast passes through the
        // wrapper.
        if (Build.VERSION.SDK_INT == 25) {
            hookToastHandler(toast);
        }

        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(customView);
        toast.show();
        return  toast;

    }


    private static void hookToastHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler tnHandler = (Handler) toastHandlerField.get(tn);
            // The original handler is kept inside the wrapper, which forwards handleMessage to it.
            toastHandlerField.set(tn, new ToastHandler(tnHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument super constructor binds the wrapper to the looper of the thread that builds
     * the toast; dispatchMessage runs the normal dispatch, which reaches handleMessage and so the
     * original handler, and prints any exception instead of letting it reach the looper.
     */
    private static class ToastHandler extends Handler {
        private Handler wrappedHandler;

        ToastHandler(Handler wrappedHandler) {
            super();
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            wrappedHandler.handleMessage(msg);
        }
    }
}
