/*
 * Serves LoginActivity in two roles. As an insets listener, it pads the background view at the top
 * and mainCard at the bottom to clear the system bars and display cutout, then consumes the
 * insets. As the result callback for the Google sign-in intent, it takes the account's ID token,
 * wraps it in a Firebase GoogleAuthCredential and hands it to the activity's signInWithCredential.
 * Each failure path calls setFormEnabled(true) so the login form can be used again.
 */
package com.melvenex.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.GoogleAuthCredential;

public final class LoginActivityCallback implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Requests the system-bar and display-cutout inset types together, so the padding clears
        // whichever reaches further on each side.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        LoginActivity thisActivity = activity;
        thisActivity.findViewById(R.id.background).setPadding(0, insets.top, 0, 0);
        thisActivity.findViewById(R.id.mainCard).setPadding(0, 0, 0, insets.bottom);
        // CONSUMED stops these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onActivityResult(Object result1) {
        ActivityResult result = (ActivityResult) result1;
        Log.d("qvkrimp", "7");
        // There are three failure exits: a result that is not OK, an OK result with no data, and
        // any exception while reading the account. Each one re-enables the form.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    Log.d("qvkrimp", "8");
                    // getResult(ApiException.class) rethrows the task's ApiException when sign-in
                    // failed. The general catch below handles it.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(com.google.android.gms.common.api.ApiException.class);
                    String idToken = account.getIdToken();
                    // Only the ID token is passed; the access token argument is null.
                    GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                    activity.signInWithCredential(credential);
                } catch (Exception exception) {
                    Log.e("qkvrimp", "LoginActivity logInWithGoogle:failure1", exception);
                    activity.setFormEnabled(true);
                }
            } else {
                activity.setFormEnabled(true);
                Log.e("qkvrimp", "LoginActivity logInWithGoogle:failure2");
            }
        } else {
            activity.setFormEnabled(true);
            Log.e("qkvrimp", "LoginActivity logInWithGoogle:failure3");
        }
    }
}
