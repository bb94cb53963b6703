/*
 * Two-stage runnable that fades the camera activity's blinker overlay out and then marks capture
 * as ready again. Mode 0 starts a 65 ms fade to alpha zero and chains a mode 1 instance as its end
 * action. Any other mode hides the view and sets captureReady.
 */
package com.melvenex.app;

import android.view.View;

public final class BlinkerHideRunnable implements Runnable {
    public final int mode;
    public final ImageCapturedCallback callback;

    public BlinkerHideRunnable(ImageCapturedCallback captureCallback, int mode) {
        this.mode = mode;
        this.callback = captureCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ImageCapturedCallback captureCallback = this.callback;
                captureCallback.activity.blinkerView.animate().alpha(0.0f).setDuration(65L).withEndAction(new BlinkerHideRunnable(captureCallback, 1)).start();
                return;
            default:
                CameraActivity cameraActivity = this.callback.activity;
                cameraActivity.blinkerView.setVisibility(View.GONE);
                cameraActivity.captureReady = true;
                return;
        }
    }
}
