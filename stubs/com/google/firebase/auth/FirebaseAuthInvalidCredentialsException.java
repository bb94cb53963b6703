// Stand-in for FirebaseAuthInvalidCredentialsException: wrong password or unknown email.
package com.google.firebase.auth;

/**
 * This extends Exception directly, not FirebaseAuthException as in Firebase.
 */
public class FirebaseAuthInvalidCredentialsException extends Exception {
    public FirebaseAuthInvalidCredentialsException(String message) { super(message); }
}
