/*
 * Handles a button tap by closing or opening a Dialog, with an int mode picking small variations.
 * Mode 2 shows the dialog, and mode 9 dismisses it and then exits the process. Modes 0, 8, 10 and
 * 11 dismiss it silently. Modes 1, 3 to 7, 12 to 16 and any unlisted value give haptic feedback
 * and then dismiss.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * The same Dialog is held for the listener's lifetime, so a mode-2 listener can show it again
 * after each dismissal.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener(Dialog d, int mode){
        this.mode = mode;
        dialog = d;
    }

    @Override
    public final void onClick(final View view){
        switch (mode){
            case 16:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 15:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 14:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 13:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 12:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 11:{
                // Modes 11, 10, 8 and 0 differ from the other dismiss modes only by giving no
                // haptic feedback.
                dialog.dismiss();
                break;
            }
            case 10:{
                dialog.dismiss();
                break;
            }
            case 9:{
                dialog.dismiss();
                // System.exit(0) stops the whole process right after the dismiss, so nothing
                // placed after this call in the flow will run.
                System.exit(0);
                break;
            }
            case 8:{
                dialog.dismiss();
                break;
            }
            case 7:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 6:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 5:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 4:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 3:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 2:{
                // This is the one mode that shows rather than dismisses the dialog, so a button
                // wired with it reopens the dialog.
                dialog.show();
                break;
            }
            case 1:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
            case 0:{
                dialog.dismiss();
                break;
            }
            default:{
                // An unlisted mode acts like the haptic dismiss modes.
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                dialog.dismiss();
                break;
            }
        }
    }
}
