// Stand-in for FirebaseAuthUserCollisionException: the email already has an account.
package com.google.firebase.auth;

/**
 * This extends Exception directly, not FirebaseAuthException as in Firebase.
 */
public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) { super(message); }
}
