package com.melvenex.app;

import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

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

                i0.b_2 cameraProviderFuture = (i0.b_2) extra;

                r0.a_2 defaultStrategy = r0.a_2.a;
                // Any failure is only printed. If it happens during binding, the new imageCapture
                // stays assigned while cameraHandle keeps its previous value.
                try {
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

                    // Configure Preview
                    r.a_2 previewBuilder = new r.a_2(2);
                    f0.w1_2 previewConfig = new f0.w1_2(f0.t1_2.j(previewBuilder.b));
                    f0.e1_2.s(previewConfig);
                    z.s0_2 preview = new z.s0_2(previewConfig);
                    preview.r = z.s0_2.y;
                    preview.D(activity2.previewView.getSurfaceProvider());

                    // Configure ImageCapture
                    y.f_2 captureBuilder = new y.f_2(2);
                    f0.n1_2 captureOptions = captureBuilder.b;
                    r0.b_2 strategyOption = new r0.b_2(defaultStrategy, null, 0);
                    captureOptions.q(f0.e1_2.C, strategyOption);
                    captureOptions.q(f0.c1_2.b, 1);
                    activity2.imageCapture = captureBuilder.d();

                    // Bind use cases to camera
                    z.q_2 cameraSelector = z.q_2.c;
                    cameraProvider.a.f();
                    activity2.cameraHandle = (x0.b_2) cameraProvider.b(activity2, cameraSelector, preview, activity2.imageCapture);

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
