/*
 * Each callback receives the ExitDialog it came from, so one listener can serve several dialogs.
 */
package com.special.answer.listener;

import com.special.answer.dialog.exit.ExitDialog;

/**
 * The three buttons of a retention dialog.
 */
public interface ExitListener {
    void onContinue(ExitDialog dialog);

    void onExit(ExitDialog dialog);

    void onClose(ExitDialog dialog);
}
