package com.melvenex.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Serves both as the window-insets listener and as the result callback for the Google sign-in
 * launch.
 */
public final class LoginActivityCallback implements d.b_2, d2.t_2 {
    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public d2.l1_2 f(View view, d2.l1_2 windowInsets) {
        t1.c_2 insets = windowInsets.a.f(135);
        LoginActivity thisActivity = activity;
        // The top inset pads the background and the bottom inset pads the main card, so content
        // clears the system bars.
        thisActivity.findViewById(R.id.background).setPadding(0, insets.b, 0, 0);
        thisActivity.findViewById(R.id.mainCard).setPadding(0, 0, 0, insets.d);
        return d2.l1_2.b;
    }

    @Override
    public void onActivityResult(Object result1) {
        d.a_2 result = (d.a_2) result1;
        LoginActivity activity = this.activity;
        Log.d("qvkrimp", "7");
        // Every failure path re-enables the form. Only the success path leaves it disabled and
        // hands over to signInWithCredential.
        if (result.a == Activity.RESULT_OK) {
            Intent data = result.b;
            if (data != null) {
                // Any exception while reading the account or building the credential is caught
                // here. It is logged and the form is re-enabled.
                try {
                    Log.d("qvkrimp", "8");
                    GoogleSignInAccount account = (GoogleSignInAccount) of.d_2.p(data)
                            .getResult(com.google.android.gms.common.api.j_2.class);
                    String idToken = account.c;
                    i9.q_2 credential = new i9.q_2(idToken, null);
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
