// Stand-in for FirebaseNetworkException: a call that could not reach the server.
package com.google.firebase;

/**
 * This extends Exception directly, not FirebaseException as in Firebase, so a catch of
 * FirebaseException misses it.
 */
public class FirebaseNetworkException extends Exception {
    public FirebaseNetworkException(String message) { super(message); }
}
