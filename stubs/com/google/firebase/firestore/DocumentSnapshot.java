// Stand-in for Firestore's DocumentSnapshot under its real name; ia.h holds the data.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot extends ia.h {
    public DocumentSnapshot(na.m_2 path, Map<String, Object> data) { super(path, data); }
}
