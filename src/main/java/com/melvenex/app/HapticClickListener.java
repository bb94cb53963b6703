/*
 * Gives a context-click haptic pulse on the clicked view and does nothing else.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Generic click listener to provide haptic feedback only.
 */
public final class HapticClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
    }
}
