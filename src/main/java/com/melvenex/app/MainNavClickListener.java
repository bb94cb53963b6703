/*
 * Handles navigation drawer taps. Each known action code closes the drawer and posts an
 * ActionRunnable with its own mapped code, so the activity acts only after the drawer has started
 * closing. Codes 5 and 6 are gated by isVerificationRequired, and any unknown code opens the
 * drawer instead.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.os.Handler;
import android.view.View;

public final class MainNavClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int action;

    public MainNavClickListener(final MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Click codes map to runnable codes as follows: 0 to 8, 1 to 1, 2 to 5, 3 to 4, 4 to 2, 5
        // to 3, 6 to 0, 7 to 7 and 8 to 6. Changing one side needs the other kept in step.
        switch (action) {
            case 0:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                // The runnable is delayed 200 ms after closeDrawers(). Action 2 waits 250 ms instead.
                new Handler().postDelayed(new ActionRunnable(activity, 8), 200);
                break;
            case 1:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                new Handler().postDelayed(new ActionRunnable(activity, 1), 200);
                break;
            case 2:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                new Handler().postDelayed(new ActionRunnable(activity, 5), 250);
                break;
            case 3:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                new Handler().postDelayed(new ActionRunnable(activity, 4), 200);
                break;
            case 4:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                new Handler().postDelayed(new ActionRunnable(activity, 2), 200);
                break;
            case 5:
                // When verification is required, codes 5 and 6 return without feedback, without
                // closing the drawer and without posting anything.
                if (!activity.isVerificationRequired()) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.drawerLayout.closeDrawers();
                    new Handler().postDelayed(new ActionRunnable(activity, 3), 200);
                }
                break;
            case 6:
                if (!activity.isVerificationRequired()) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.drawerLayout.closeDrawers();
                    new Handler().postDelayed(new ActionRunnable(activity, 0), 200);
                }
                break;
            case 7:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                new Handler().postDelayed(new ActionRunnable(activity, 7), 200);
                break;
            case 8:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                new Handler().postDelayed(new ActionRunnable(activity, 6), 200);
                break;
            default:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Unknown action codes open the drawer and post no runnable.
                activity.drawerLayout.openDrawer(android.view.Gravity.START);
                break;
        }
    }
}
