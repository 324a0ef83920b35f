/*
 * Base for the app's dialogs: the constructor removes the window title and keeps the activity, and
 * inflate() builds layouts from that activity for subclasses to pass to setContentView.
 */
package com.special.answer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * A title-less dialog over an activity; subclasses inflate their content with inflate().
 */
public class BaseDialog extends Dialog {
    protected Activity activity;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected View inflate(int layoutRes) {
        return LayoutInflater.from(activity).inflate(layoutRes, null);
    }
}
