/*
 * Pads RecentsActivity around the system bars and display cutout, giving the top inset to the
 * background and the bottom inset to the main card. It also passes adapter item clicks straight
 * back to the activity's own onItemClick.
 */
package com.melvenex.app;

import android.view.View;

/**
 * Window insets handler and item click forwarder for RecentsActivity.
 */
public final class RecentsInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener, AlertItemAdapter.ItemClickListener {
    public final RecentsActivity activity;

    public RecentsInsetsListener(RecentsActivity activity) {
        this.activity = activity;
    }

    // ── window inset handler ────────────────────────────────────────────
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
        androidx.core.graphics.Insets tb = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars() | androidx.core.view.WindowInsetsCompat.Type.displayCutout());
        activity.findViewById(R.id.background).setPadding(0, tb.top, 0, 0);
        activity.findViewById(R.id.mainCard).setPadding(0, 0, 0, tb.bottom);
        // CONSUMED keeps child views from applying the same insets again.
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }

    // ── item click, forwarded to the activity ────────────────────────────
    @Override
    public void onItemClick(View view, int position) {
        activity.onItemClick(view, position);
    }
}
