/*
 * Handles three kinds of click for LoginActivity, chosen by the action code fixed at construction,
 * so one class serves several buttons. Code 0 starts a Google ID sign-in through the activity's
 * credential manager, and code 1 reopens the activity in the other mode. Any other code toggles
 * whether both password fields show their text. Every path reads and writes the activity's fields
 * directly and begins with the same haptic tick.
 */
package com.melvenex.app;

import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.credentials.GetCredentialRequest;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;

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
                // Inputs are switched off before the request is sent, and no path in this method
                // switches them back on, including the fallback below.
                that.setFormEnabled(false);

                try {
                    ArrayList list = new ArrayList<>();
                    // Filtering by authorized accounts is off, so any Google account on the device
                    // is offered, not only ones used with this app before.
                    list.add(new GetGoogleIdOption.Builder().setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").setFilterByAuthorizedAccounts(false).build());
                    GetCredentialRequest request = new GetCredentialRequest(list);
                    // The result arrives on a new single background thread, so
                    // CredentialResultCallback must move back to the main thread before touching
                    // views.
                    that.credentialManager.getCredentialAsync(that, request, null, Executors.newSingleThreadExecutor(), new CredentialResultCallback(that));
                } catch (Exception e) {
                    // A failure while building or sending the request falls back to the activity's
                    // own sign-in intent.
                    Log.e("qkvrimp", "LoginActivity CredentialManager:failure2", e);
                    Log.d("qvkrimp", "4");
                    that.startSignInIntent();
                }

                break;

            case 1:

                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                Intent intent = new Intent(that, LoginActivity.class);

                // Objects.equals tolerates a null mode, which is treated like Register and leads
                // to Login; only the exact string Login leads to Register.
                if (Objects.equals(that.mode, "Login")) {
                    intent.putExtra("view", "Register");
                } else {
                    intent.putExtra("view", "Login");
                }

                that.startActivity(intent);
                // The current instance finishes after its transition, so only the screen for the
                // new mode remains.
                that.finishAfterTransition();

                break;

            default:

                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                // Remember the cursor position, changing the input type resets it
                if (that.passwordField.isFocused()) {
                    selection = that.passwordField.getSelectionStart();
                }
                if (that.passwordConfirmField.isFocused()) {
                    selection = that.passwordConfirmField.getSelectionStart();
                }

                // passwordVisible still holds the state from before this click; it is flipped only
                // at the end, after both fields and the icon have changed.
                if (that.passwordVisible) {
                    // Both fields always change together, so they never disagree on visibility.
                    that.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    that.passwordConfirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    that.passVisibilityButton.setImageResource(R.drawable.icon_visible);
                } else {
                    that.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    that.passwordConfirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    that.passVisibilityButton.setImageResource(R.drawable.icon_invisible);
                }

                // When neither field has focus, selection stays 0 and is not applied.
                if (that.passwordField.isFocused()) {
                    that.passwordField.setSelection(selection);
                }
                if (that.passwordConfirmField.isFocused()) {
                    that.passwordConfirmField.setSelection(selection);
                }

                that.passwordVisible = !that.passwordVisible;

                break;
        }
    }
}
