package com.melvenex.app;

import android.view.View;

public final class PreviewInsetsListener implements CustomSpinnerFormatter, d2.t_2 {
    public final CameraActivity activity;

    public PreviewInsetsListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final d2.l1_2 f(View view, d2.l1_2 insets) {
        int i = CameraActivity.NO_FLAG;
        // The top value pads the background view and the bottom value pads the main layout.
        t1.c_2 barInsets = insets.a.f(135);
        CameraActivity cameraActivity = this.activity;
        cameraActivity.findViewById(R.id.background).setPadding(0, barInsets.b, 0, 0);
        cameraActivity.mainLayout.setPadding(0, 0, 0, barInsets.d);
        return d2.l1_2.b;
    }

    @Override // com.melvenex.app.CustomSpinnerFormatter
    public final String format(String str) {
        // Output follows whatever lastLocation holds at call time.
        CameraActivity cameraActivity = this.activity;
        return cameraActivity.formatAddress(cameraActivity.lastLocation, str);
    }
}
