/*
 * Failure callback for the login activity's sign-in and Firestore tasks, where kind picks the
 * reaction. Kinds 0, 1 and 4 pass the exception to handleSignInError, and 0 and 1 also log it.
 * Kinds 2 and 3 show the registration error next to the confirm button and close the activity. Any
 * other kind only shows that error.
 */
package com.melvenex.app;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LoginFailureListener implements OnFailureListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginFailureListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        LoginActivity loginActivity = this.activity;
        switch (kind) {
            case 0:
                loginActivity.handleSignInError(exc);
                Log.e("qkvrimp", "LoginActivity logInWithGoogle:failure4", exc);
                return;
            case 1:
                loginActivity.handleSignInError(exc);
                Log.e("qkvrimp", "LoginActivity logInWithEmail:failure", exc);
                return;
            case 2:
                loginActivity.errorShower.showError(loginActivity.getResources().getString(R.string.E_invalid_user_reg_default), loginActivity.confirmButton);
                // Kind 2 is attached in LoginSuccessListener to the msgtoken update that follows a
                // successful sign-in, so the user is already signed in here and the activity still
                // closes.
                loginActivity.finishAfterTransition();
                return;
            case 3:
                loginActivity.errorShower.showError(loginActivity.getResources().getString(R.string.E_invalid_user_reg_default), loginActivity.confirmButton);
                loginActivity.finishAfterTransition();
                return;
            case 4:
                loginActivity.handleSignInError(exc);
                return;
            default:
                loginActivity.errorShower.showError(loginActivity.getResources().getString(R.string.E_invalid_user_reg_default), loginActivity.confirmButton);
                return;
        }
    }
}
