/*
 * Turns a Credential Manager result into one of two sign-in paths on LoginActivity. When an ID
 * token can be taken from the response, it is wrapped in a Firebase GoogleAuthCredential and
 * passed to signInWithCredential. Every other outcome, including onError, calls startSignInIntent.
 * Each onResult or onError call ends in exactly one of these two activity calls.
 */
package com.melvenex.app;

import android.os.Bundle;
import android.util.Log;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.GoogleAuthCredential;

/**
 * Receives the credential result. Whenever no ID token can be taken from it, sign-in falls back to
 * the Google sign-in intent.
 */
class CredentialResultCallback implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

    /**
     * The activity that every branch reports to; it is fixed at construction.
     */
    public final LoginActivity activity;
    public CredentialResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GetCredentialResponse result) {
        Log.d("qvkrimp","1");
        // The branches are tested from the specific typed classes down to CustomCredential, and
        // anything that matches none of them lands in the logging fallback at the end.
        Credential credential = result.getCredential();
        if (credential instanceof PublicKeyCredential) {
            // A passkey carries no ID token, so this falls back to the sign-in intent like the
            // other branches without one.
            Log.w("qvkrimp", "PublicKeyCredential - not supported with Firebase Auth");
            activity.startSignInIntent();
        } else if (credential instanceof GoogleIdTokenCredential) {
            Log.d("qvkrimp","2");
            String idToken = ((GoogleIdTokenCredential) credential).getIdToken();
            // The ID token goes in as the first argument and null as the second. The bundle path
            // below builds the credential the same way.
            GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
            activity.signInWithCredential(authCredential);
        } else if (credential instanceof CustomCredential) {
            Credential customCredential = (CustomCredential) credential;
            String type = customCredential.getType();
            Bundle data = customCredential.getData();
            // Only this custom type carries an ID token in its bundle. Any other type falls back
            // to the sign-in intent.
            if (type.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                // Read by key from the credential's bundle; a missing key gives null, which is
                // handled next.
                String idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                if (idToken != null) {
                    GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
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
            // Logs the concrete class, so an unexpected credential kind can be identified.
            Log.w("qvkrimp", "credential " + credential.getClass());
            activity.startSignInIntent();
        }
        }

    @Override
    public void onError(GetCredentialException e) {
        Log.d("qvkrimp","3");
        // Every GetCredentialException subtype is treated alike: it is logged and the intent flow
        // is started.
        Log.e("qkvrimp", "LoginActivity CredentialManager:failure2", e);
        activity.startSignInIntent();
    }
}
