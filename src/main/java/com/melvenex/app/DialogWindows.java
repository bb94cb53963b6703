/*
 * Gives a dialog's window a plain colour background and sets whether back presses and touches
 * outside the window can cancel the dialog.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** The app's dialog window set-up: a background colour and the dialog's cancel flags. */
public final class DialogWindows {
    public static void setUp(int color, Window window, Dialog dialog, boolean cancelable, boolean cancelOnTouchOutside) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
