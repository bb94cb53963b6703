/*
 * Serves the camera activity in two roles. As a window-insets listener it pads the layout around
 * system bars and cutouts. As a spinner formatter it renders the last known location through the
 * activity's address formatter, and returns an empty string when that formatter gives null.
 */
package com.melvenex.app;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PreviewInsetsListener implements CustomSpinnerFormatter, OnApplyWindowInsetsListener {
    public final CameraActivity activity;

    public PreviewInsetsListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Asking for both types gives, on each edge, the larger of the bar and cutout insets.
        Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        CameraActivity cameraActivity = this.activity;
        cameraActivity.findViewById(R.id.background).setPadding(0, barInsets.top, 0, 0);
        cameraActivity.mainLayout.setPadding(0, 0, 0, barInsets.bottom);
        // Returning CONSUMED stops the insets from reaching child views, so only these two
        // paddings are applied.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override // com.melvenex.app.CustomSpinnerFormatter
    public final String format(String format) {
        CameraActivity cameraActivity = this.activity;
        return java.util.Objects.requireNonNullElse(cameraActivity.formatAddress(cameraActivity.lastLocation, format), "");
    }
}
