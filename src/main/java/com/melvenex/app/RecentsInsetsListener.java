package com.melvenex.app;

import android.view.View;

/**
 * Window insets handler and item click forwarder for RecentsActivity.
 */
public final class RecentsInsetsListener implements d2.t_2, AlertItemAdapter.ItemClickListener {
    public final RecentsActivity activity;

    public RecentsInsetsListener(RecentsActivity activity) {
        this.activity = activity;
    }

    // ── window inset handler ────────────────────────────────────────────
    @Override
    public d2.l1_2 f(View v, d2.l1_2 insets) {
        // system bars | display cutout
        t1.c_2 tb = insets.a.f(135);
        // Top inset pads the background and bottom inset pads mainCard, keeping content clear of
        // bars at both edges.
        activity.findViewById(R.id.background).setPadding(0, tb.b, 0, 0);
        activity.findViewById(R.id.mainCard).setPadding(0, 0, 0, tb.d);
        return d2.l1_2.b;
    }

    // ── item click, forwarded to the activity ────────────────────────────
    @Override
    public void onItemClick(View view, int position) {
        // Position and view are passed through unchanged.
        activity.onItemClick(view, position);
    }
}
