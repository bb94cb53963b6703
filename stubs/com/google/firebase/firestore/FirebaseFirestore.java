// Stand-in for FirebaseFirestore: the entry to the in-memory database kept by ia.g_2.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore c() { return INSTANCE; }
    public static FirebaseFirestore getInstance() { return INSTANCE; }

    /** Client set-up before a reference is made: nothing to set up in memory. */
    public void b() { }

    public ia.c_2 a(String collection) { return new ia.c_2(collection); }
    public ia.c_2 collection(String collection) { return a(collection); }
}
