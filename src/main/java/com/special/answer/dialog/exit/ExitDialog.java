/*
 * Base for exit retention dialogs. Subclasses supply showDialog, which receives the ExitListener
 * to use, on top of BaseDialog's title-less window.
 */
package com.special.answer.dialog.exit;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.special.answer.dialog.BaseDialog;
import com.special.answer.listener.ExitListener;

/**
 * A retention dialog shown on back from the home screen.
 */
public abstract class ExitDialog extends BaseDialog {

    public ExitDialog(@NonNull Activity activity) {
        super(activity);
    }

    public abstract void showDialog(ExitListener listener);
}
