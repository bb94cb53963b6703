/*
 * Handles two drawer entries, each of which closes the drawer and, 250 ms later, runs a
 * MainActivityRunnable that shares the caller's counter.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.os.Handler;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class MainDelayClickListener implements View.OnClickListener {
    private final AtomicInteger counter;
    private final MainActivity activity;
    private final int action;

    public MainDelayClickListener(final MainActivity activity, final AtomicInteger counter, int action) {
        this.action = action;
        this.activity = activity;
        this.counter = counter;
    }

    @Override
    public final void onClick(final View view) {
        // Code 0 always posts runnable code 2. Any other code posts runnable code 1, but only when
        // isVerificationRequired returns false; otherwise the tap does nothing, not even haptic
        // feedback.
        switch (action) {
            case 0:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                activity.drawerLayout.closeDrawers();
                // The no-argument Handler posts to the current thread's looper, so the runnable
                // runs on the thread that handled the click.
                new Handler().postDelayed(new MainActivityRunnable(activity, counter, 2), 250);
                break;
            default:
                if (!activity.isVerificationRequired()) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.drawerLayout.closeDrawers();
                    new Handler().postDelayed(new MainActivityRunnable(activity, counter, 1), 250);
                }
                break;
        }
    }
}
