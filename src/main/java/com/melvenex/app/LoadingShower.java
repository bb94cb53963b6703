/*
 * Shows and hides one full-screen, transparent loading dialog that the user cannot cancel.
 * Repeated show(true) calls reuse the open dialog, and show(false) dismisses it and clears the
 * field so the next show builds a new one.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

public class LoadingShower {
    public Dialog dialog = null;
    public final Context context;

    public LoadingShower(Context context) {
        this.context = context;
    }

    public void showLoadingScreen(boolean show) {
        if (show && dialog == null) {
            dialog = new Dialog(context);

            dialog.setContentView(R.layout.popup_loading);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither the back key nor a touch outside closes it, so only showLoadingScreen(false)
            // removes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        } else {
            if (!show && dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
