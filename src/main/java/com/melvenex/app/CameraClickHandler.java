/*
 * Handles three kinds of camera-screen click, chosen by the fixed mode. Mode 0 takes a picture,
 * mode 1 cycles the flash setting, and any other mode opens the camera settings dialog. All state
 * is read from and written to the shared CameraActivity: captureReady, overlayEnabled,
 * displayMode, flashButton, imageCapture, preferences and lastLocation. A capture runs only while
 * captureReady is true. It clears that flag before calling takePicture, and ImageCapturedCallback
 * receives the result on the main executor.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraInternal;

public final class CameraClickHandler implements View.OnClickListener {
    /**
     * Picks the branch onClick runs: 0 is capture, 1 is flash, and every other value is the
     * settings dialog. It is final, so each button needs its own instance.
     */
    public final int mode;

    public final CameraActivity activity;

    public CameraClickHandler(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                if (activity.captureReady) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    // Cleared before takePicture so that further taps do nothing while this
                    // capture is pending. This method never sets it back to true.
                    activity.captureReady = false;
                    if (activity.overlayEnabled) {
                        // Runs before the capture is requested, and only while the overlay option
                        // is on.
                        activity.updateOverlayLines();
                    }
                    // ContextCompat.getMainExecutor makes ImageCapturedCallback run on the UI
                    // thread, so it can touch the activity's views directly.
                    activity.imageCapture.takePicture(androidx.core.content.ContextCompat.getMainExecutor(activity), new ImageCapturedCallback(activity));
                }
                break;
            }
            case 1: {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Cycle the flash mode: auto -> on -> off -> auto
                switch (activity.displayMode) {
                    case 0: {
                        activity.displayMode = 1;
                        activity.flashButton.setImageResource(R.drawable.icon_flash_on);
                        break;
                    }
                    case 1: {
                        activity.displayMode = 2;
                        activity.flashButton.setImageResource(R.drawable.icon_flash_off);
                        break;
                    }
                    case 2: {
                        activity.displayMode = 0;
                        activity.flashButton.setImageResource(R.drawable.icon_flash_auto);
                        break;
                    }
                }
                // After the cycle, displayMode is 0, 1 or 2 if it started in that range. A value
                // outside that range passes through the cycle unchanged and reaches the checks
                // below.
                ImageCapture imageCapture = activity.imageCapture;
                int flashMode = activity.displayMode;
                Logger.d("ImageCapture", "setFlashMode: flashMode = " + flashMode);
                // Values 0 to 2 skip all checks. Value 3 needs a screen flash to be set and, when
                // a camera is bound, a lens facing of 0. Any other value throws
                // IllegalArgumentException before anything is stored.
                if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                    if (flashMode != 3) {
                        throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
                    }
                    if (imageCapture.screenFlashWrapper.baseScreenFlash == null) {
                        throw new IllegalArgumentException("ScreenFlash not set for FLASH_MODE_SCREEN");
                    }
                    if (imageCapture.getCamera() != null) {
                        CameraInternal camera = imageCapture.getCamera();
                        // The outer check already confirmed a bound camera, so the -1 fallback
                        // cannot be reached here.
                        if ((camera != null ? camera.getCameraInfo().getLensFacing() : -1) != 0) {
                            throw new IllegalArgumentException("Not a front camera despite setting FLASH_MODE_SCREEN");
                        }
                    }
                }
                // The mode is stored and trySetFlashModeToCameraControl() is called under imageCapture.lockedFlashMode's lock, so other
                // holders of that lock see both steps together.
                synchronized (imageCapture.lockedFlashMode) {
                    imageCapture.flashMode = flashMode;
                    imageCapture.trySetFlashModeToCameraControl();
                }
                break;
            }
            default: {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog camsDialog = new Dialog(activity);
                camsDialog.setContentView(R.layout.popup_camsett);
                // Sizes the dialog to 95% of the screen width and 80% of its height; a 1080×2400
                // display gives 1026×1920 pixels.
                camsDialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95f), (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8f));
                DialogWindows.setUp(0, camsDialog.getWindow(), camsDialog, false, false);
                Button closeButton = camsDialog.findViewById(R.id.closeBut);
                SettingsSpinner dateSett = camsDialog.findViewById(R.id.camsett_date);
                SettingsSpinner timeSett = camsDialog.findViewById(R.id.camsett_time);
                SettingsSpinner gpsSett = camsDialog.findViewById(R.id.camsett_gps);
                SettingsSpinner locSett = camsDialog.findViewById(R.id.camsett_loc);
                // One timestamp feeds both formatters, so the date and time spinners describe the
                // same instant.
                long dateNow = System.currentTimeMillis();
                dateSett.setCustomSpinnerFormatter(new TimestampFormatter(0, dateNow));
                timeSett.setCustomSpinnerFormatter(new TimestampFormatter(1, dateNow));
                locSett.setCustomSpinnerFormatter(new PreviewInsetsListener(activity));
                // If "camsett_gps" has never been saved, the preference defaults to 1.
                String gpsText = activity.formatGps(activity.lastLocation, activity.preferences.getInt("camsett_gps", 1));
                // Shows at most the first 10 characters; a shorter string is shown whole. For
                // example, a 25-character string is cut to 10.
                gpsSett.setSpinText(gpsText.substring(0, Math.min(gpsText.length(), 10)));
                // ClickActionHandler mode 5 gets the GPS spinner and mode 6 gets the dialog to
                // close.
                gpsSett.setOnClickListener(new ClickActionHandler(5, activity, gpsSett));
                closeButton.setOnClickListener(new ClickActionHandler(6, activity, camsDialog));
                camsDialog.show();
                break;
            }
        }
    }
}
