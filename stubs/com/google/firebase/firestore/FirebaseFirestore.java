// Stand-in for FirebaseFirestore: the entry to the in-memory database kept by DocumentReference.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() { return INSTANCE; }

    /** Client set-up before a reference is made: nothing to set up in memory. */
    public void ensureClientConfigured() { }

    public CollectionReference collection(String collection) { return new CollectionReference(collection); }
}
