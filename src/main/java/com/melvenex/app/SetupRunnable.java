/*
 * Runs one of several UI setup or cleanup tasks, chosen by an integer kind given at construction,
 * against an activity and one extra object. Kind 1 binds a camera preview and image capture to a
 * CameraActivity, kind 2 removes a view from its focus frame, kind 0 wires listeners and text
 * watchers onto a LoginActivity's fields and buttons, and any other kind starts an ErrorShower's
 * fade-out animation on a view. The extra object's expected type depends on the kind, so the
 * creator must pair them correctly or the casts in run throw.
 */
package com.melvenex.app;

import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class SetupRunnable implements Runnable {

    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * Read per kind: a ListenableFuture of the camera provider for 1, a View for 2 and for
     * default, a TelephonyManager for 0.
     */
    public final Object extra;
    /**
     * Picks the branch in run; 0, 1 and 2 have their own cases and every other value falls to
     * default.
     */
    public final int kind;

    public SetupRunnable(androidx.appcompat.app.AppCompatActivity target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {

            case 1:
                // The target must be a CameraActivity here, otherwise the cast throws before the
                // try block.
                CameraActivity cameraActivity = (CameraActivity) target;

                ListenableFuture cameraProviderFuture = (ListenableFuture) extra;

                AspectRatioStrategy defaultStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                try {
                    // get() blocks until the provider future completes; its checked failures are
                    // caught below and only printed, leaving the camera fields unset.
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

                    // Configure Preview
                    Preview.Builder previewBuilder = new Preview.Builder(2);
                    // The preview config is built straight from the builder's mutable options and
                    // validated, instead of going through build().
                    PreviewConfig previewConfig = new PreviewConfig(OptionsBundle.from(previewBuilder.mutableConfig));
                    ImageOutputConfig.validateConfig(previewConfig);
                    Preview preview = new Preview(previewConfig);
                    preview.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
                    // The preview renders into the activity's previewView through its surface
                    // provider.
                    preview.setSurfaceProvider(cameraActivity.previewView.getSurfaceProvider());

                    // Configure ImageCapture
                    ImageCapture.Builder captureBuilder = new ImageCapture.Builder(2);
                    MutableOptionsBundle captureOptions = captureBuilder.mutableConfig;
                    // Capture resolution is chosen by the 4:3 strategy, falling back to an
                    // automatic ratio when 4:3 is unavailable.
                    ResolutionSelector strategyOption = new ResolutionSelector(defaultStrategy, null, 0);
                    captureOptions.insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, strategyOption);
                    captureOptions.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, 1);
                    // Stored on the activity so its capture code can use this instance.
                    cameraActivity.imageCapture = captureBuilder.build();

                    // Bind use cases to camera
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    // Existing bindings are cleared first so the new preview and capture use cases
                    // can be bound without conflicting with earlier ones.
                    cameraProvider.lifecycleCameraRepository.unbindAll();
                    // Binding to the activity ties camera start and stop to its lifecycle; the
                    // returned handle is kept for later camera control.
                    cameraActivity.cameraHandle = (LifecycleCamera) cameraProvider.bindToLifecycle(cameraActivity, cameraSelector, preview, cameraActivity.imageCapture);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;



            case 2:
                CameraActivity self = (CameraActivity) target;
                View box = (View) extra;
                self.focusFrame.removeView(box);
                return;



            case 0: 
                LoginActivity loginActivity = (LoginActivity) target;
                TelephonyManager telephonyManager = (TelephonyManager) extra;
                // One listener instance is shared by all four text fields.
                View.OnFocusChangeListener currentListener = new FocusElevationListener(loginActivity, 0);
                // Only the password and confirm fields get this editor action listener.
                TextView.OnEditorActionListener hideKeyboard = new KeyboardListener(1);

                    loginActivity.nameField.setOnFocusChangeListener(currentListener);
                loginActivity.emailField.setOnFocusChangeListener(currentListener);
                loginActivity.passwordField.setOnFocusChangeListener(currentListener);
                loginActivity.passwordField.setOnEditorActionListener(hideKeyboard);
                loginActivity.passwordConfirmField.setOnFocusChangeListener(currentListener);
                loginActivity.passwordConfirmField.setOnEditorActionListener(hideKeyboard);

                loginActivity.switchView.setOnClickListener(new LoginClickListener(loginActivity, 1));
                loginActivity.passVisibilityButton.setOnClickListener(new LoginClickListener(loginActivity, 2));
                // The TelephonyManager from extra is handed to the confirm button's handler.
                loginActivity.confirmButton.setOnClickListener(new ClickActionHandler(13, loginActivity, telephonyManager));
                loginActivity.loginGoogleButton.setOnClickListener(new LoginClickListener(loginActivity, 0));




                // Text field validation
                TextWatcher fieldValidator = new FieldTintResetWatcher(loginActivity);
                loginActivity.passwordField.addTextChangedListener(fieldValidator);
                // Objects.equals gives false for a null mode, so then only the password field is
                // watched; in Register mode email, name and confirm fields are watched as well.
                if (Objects.equals(loginActivity.mode, "Register")) {
                    loginActivity.emailField.addTextChangedListener(fieldValidator);
                    loginActivity.nameField.addTextChangedListener(fieldValidator);
                    loginActivity.passwordConfirmField.addTextChangedListener(fieldValidator);
                }
                return;

            default:
                // Any unrecognised kind assumes an ErrorShower target and a View extra.
                ErrorShower shower = (ErrorShower) target;
                ((View) extra).startAnimation(shower.fadeOut);
                return;
        }
    }

}
