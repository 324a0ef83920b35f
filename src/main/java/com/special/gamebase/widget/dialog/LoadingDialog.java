/*
 * Wraps a ProgressDialog that cannot be cancelled; call setMessage before show, because show reads
 * the message when it builds the dialog.
 */
package com.special.gamebase.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinner with a message, shown over an activity while something loads.
 */
public class LoadingDialog {
    private String message;
    private ProgressDialog dialog;

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(Activity activity) {
        // Each show builds a new dialog and keeps only that one, so call dismiss before showing
        // again.
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before show is called or once the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
