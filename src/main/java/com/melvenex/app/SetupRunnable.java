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

/**
 * Deferred setup steps. kind picks the branch, and target and extra are cast to the types that
 * branch expects.
 */
public final class SetupRunnable implements Runnable {

    public final androidx.appcompat.app.AppCompatActivity target;
    public final Object extra;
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
                CameraActivity activity2 = (CameraActivity) target;

                ListenableFuture cameraProviderFuture = (ListenableFuture) extra;

                AspectRatioStrategy defaultStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                // Any failure is only printed. If it happens during binding, the new imageCapture
                // stays assigned while cameraHandle keeps its previous value.
                try {
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

                    // Configure Preview
                    Preview.Builder previewBuilder = new Preview.Builder(2);
                    PreviewConfig previewConfig = new PreviewConfig(OptionsBundle.from(previewBuilder.mutableConfig));
                    ImageOutputConfig.validateConfig(previewConfig);
                    Preview preview = new Preview(previewConfig);
                    preview.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
                    preview.setSurfaceProvider(activity2.previewView.getSurfaceProvider());

                    // Configure ImageCapture
                    ImageCapture.Builder captureBuilder = new ImageCapture.Builder(2);
                    MutableOptionsBundle captureOptions = captureBuilder.mutableConfig;
                    ResolutionSelector strategyOption = new ResolutionSelector(defaultStrategy, null, 0);
                    captureOptions.insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, strategyOption);
                    captureOptions.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, 1);
                    activity2.imageCapture = captureBuilder.build();

                    // Bind use cases to camera
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    cameraProvider.lifecycleCameraRepository.unbindAll();
                    activity2.cameraHandle = (LifecycleCamera) cameraProvider.bindToLifecycle(activity2, cameraSelector, preview, activity2.imageCapture);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;



            case 2:
                CameraActivity self = (CameraActivity) target;
                View box = (View) extra;
                // Drops the focus indicator that was added for a tap.
                self.focusFrame.removeView(box);
                return;



            case 0: 
                LoginActivity context6 = (LoginActivity) target;
                TelephonyManager telephonyManager = (TelephonyManager) extra;
                // One focus listener is shared by all form fields.
                View.OnFocusChangeListener currentListener = new FocusElevationListener(context6, 0);
                TextView.OnEditorActionListener hideKeyboard = new KeyboardListener(1);

                    context6.nameField.setOnFocusChangeListener(currentListener);
                context6.emailField.setOnFocusChangeListener(currentListener);
                context6.passwordField.setOnFocusChangeListener(currentListener);
                // The keyboard-hiding action is attached only to the password fields.
                context6.passwordField.setOnEditorActionListener(hideKeyboard);
                context6.passwordConfirmField.setOnFocusChangeListener(currentListener);
                context6.passwordConfirmField.setOnEditorActionListener(hideKeyboard);

                context6.switchView.setOnClickListener(new LoginClickListener(context6, 1));
                context6.passVisibilityButton.setOnClickListener(new LoginClickListener(context6, 2));
                context6.confirmButton.setOnClickListener(new ClickActionHandler(13, context6, telephonyManager));
                context6.loginGoogleButton.setOnClickListener(new LoginClickListener(context6, 0));




                // Text field validation
                TextWatcher fieldValidator = new FieldTintResetWatcher(context6);
                context6.passwordField.addTextChangedListener(fieldValidator);
                // The password is always validated. The other fields are validated only in the
                // exact "Register" mode, and Objects.equals keeps a null mode from throwing.
                if (Objects.equals(context6.mode, "Register")) {
                    context6.emailField.addTextChangedListener(fieldValidator);
                    context6.nameField.addTextChangedListener(fieldValidator);
                    context6.passwordConfirmField.addTextChangedListener(fieldValidator);
                }
                return;

            default:
                // Starts the error popup's animation on the view passed as extra.
                ErrorShower shower = (ErrorShower) target;
                ((View) extra).startAnimation(shower.fadeOut);
                return;
        }
    }

}
