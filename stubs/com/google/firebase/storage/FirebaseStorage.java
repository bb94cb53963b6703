// Stand-in for FirebaseStorage: objects by path held in memory for the process.
package com.google.firebase.storage;

import android.net.Uri;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static FirebaseStorage getInstance() { return INSTANCE; }

    /** The root reference of the bucket. */
    public StorageReference getReference() { return new StorageReference(Uri.parse("gs://default/"), this); }
}
