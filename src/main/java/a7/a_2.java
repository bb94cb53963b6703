package a7;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** The app's dialog window set-up (an outlined helper; other callers named it DialogWindows/DialogUtils). */
public final class a_2 {
    public static void q(int color, Window window, Dialog dialog, boolean cancelable, boolean cancelOnTouchOutside) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
