// Stand-in for Firestore's DocumentReference under its real name; ia.g_2 does the work.
package com.google.firebase.firestore;

public class DocumentReference extends ia.g_2 {
    public DocumentReference(na.m_2 path) { super(path); }
}
