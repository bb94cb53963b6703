/*
 * Lifts a view to 8 dp elevation when it gains focus and drops it to 2 dp when it loses focus. The
 * mode picks how the host object in ok is used. Mode 0 casts it to LoginActivity and mode 1 to any
 * Context, both converting through QvkrUtils.dpToPx. Other modes cast it to StationsFragment and
 * convert using its activity's display metrics, truncating to whole pixels.
 */
package com.melvenex.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class FocusElevationListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object ok;

    /**
     * The mode must match the host type, or the cast in onFocusChange throws ClassCastException.
     */
    public FocusElevationListener(Object activity, int mode) {
        this.mode = mode;
        this.ok = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                LoginActivity activity = (LoginActivity) ok;
                if (hasFocus) {
                    v.setElevation(QvkrUtils.dpToPx(activity, 8));
                } else {
                    v.setElevation(QvkrUtils.dpToPx(activity, 2));
                }
                break;
            case 1:
                Context context = (Context) ok;
                if (hasFocus) {
                    v.setElevation(QvkrUtils.dpToPx(context, 8));
                } else {
                    v.setElevation(QvkrUtils.dpToPx(context, 2));
                }
                break;
            default:
                StationsFragment fragment = (StationsFragment) ok;
                if (hasFocus) {
                    v.setElevation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            8, fragment.activity.getResources().getDisplayMetrics()));
                } else {
                    v.setElevation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            2, fragment.activity.getResources().getDisplayMetrics()));
                }
                break;
        }
    }
}
