// Stand-in for FirebaseFirestoreException: a database operation that failed.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) { super(message); }
}
