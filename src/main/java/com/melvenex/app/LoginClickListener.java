package com.melvenex.app;

import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;

public final class LoginClickListener implements View.OnClickListener {

    // The code that needs to be executed when the click event occurs.
    // 0 sign in through the credential manager
    // 1 switch between the login and the register view
    // else toggle the password visibility
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        var action = this.action;

        int selection = 0;

        var that = this.activity;

        switch (action) {

            case 0:

                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                that.setInputsEnabled(false);

                try {
                    ArrayList list = new ArrayList<>();
                    list.add(new l7.a_2());
                    h2.i request = new h2.i(yd.i.T(list));
                    that.credentialManager.f(that, request, Executors.newSingleThreadExecutor(), new LoginCredentialCallback(that));
                } catch (Exception e) {
                    Log.e("qkvrimp", "LoginActivity CredentialManager:failure2", e);
                    Log.d("qvkrimp", "4");
                    that.onSignInFailed();
                }

                break;

            case 1:

                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                Intent intent = new Intent(that, LoginActivity.class);

                if (Objects.equals(that.currentView, "Login")) {
                    intent.putExtra("view", "Register");
                } else {
                    intent.putExtra("view", "Login");
                }

                that.startActivity(intent);
                that.finishAfterTransition();

                break;

            default:

                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                // Remember the cursor position, changing the input type resets it
                if (that.passwordInput.isFocused()) {
                    selection = that.passwordInput.getSelectionStart();
                }
                if (that.passwordRepeatInput.isFocused()) {
                    selection = that.passwordRepeatInput.getSelectionStart();
                }

                if (that.passwordVisible) {
                    that.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    that.passwordRepeatInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    that.passwordVisibilityButton.setImageResource(R.drawable.icon_visible);
                } else {
                    that.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    that.passwordRepeatInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    that.passwordVisibilityButton.setImageResource(R.drawable.icon_invisible);
                }

                if (that.passwordInput.isFocused()) {
                    that.passwordInput.setSelection(selection);
                }
                if (that.passwordRepeatInput.isFocused()) {
                    that.passwordRepeatInput.setSelection(selection);
                }

                that.passwordVisible = !that.passwordVisible;

                break;
        }
    }
}
