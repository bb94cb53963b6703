package com.melvenex.app;

import android.os.Bundle;
import android.util.Log;

/**
 * Receives the credential result. Whenever no ID token can be taken from it, sign-in falls back to
 * the Google sign-in intent.
 */
class LoginActivity$1 implements h2.c_2<h2.j_2, i2.b_2> {

    public final LoginActivity activity;
    public LoginActivity$1(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(h2.j_2 result) {
        Log.d("qvkrimp","1");
        e3.f_2 credential = result.a;
        if (credential instanceof h2.l_2) {
            // Only logs here. Unlike the other branches, this one neither signs in nor falls back
            // to the sign-in intent.
            Log.w("qvkrimp", "PublicKeyCredential - not supported with Firebase Auth");
        } else if (credential instanceof l7.b_2) {
            Log.d("qvkrimp","2");
            String idToken = ((l7.b_2) credential).c;
            i9.q_2 authCredential = new i9.q_2(idToken, null);
            activity.signInWithCredential(authCredential);
        } else if (credential instanceof h2.g_2) {
            e3.f_2 customCredential = (h2.g_2) credential;
            String type = (String) customCredential.a;
            Bundle data = (Bundle) customCredential.b;
            // Only this custom type carries an ID token in its bundle. Any other type falls back
            // to the sign-in intent.
            if (type.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                String idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                if (idToken != null) {
                    i9.q_2 authCredential = new i9.q_2(idToken, null);
                    activity.signInWithCredential(authCredential);
                } else {
                    Log.w("qvkrimp", "CustomCredential no id");
                    activity.startSignInIntent();
                }
            } else {
                Log.w("qvkrimp", "CustomCredential type" + type);
                activity.startSignInIntent();
            }
        } else {
            Log.w("qvkrimp", "credential " + credential.getClass());
            activity.startSignInIntent();
        }
        }

    @Override
    public void onError(i2.b_2 e) {
        Log.d("qvkrimp","3");
        Log.e("qkvrimp", "LoginActivity CredentialManager:failure2", e);
        activity.startSignInIntent();
    }
}
