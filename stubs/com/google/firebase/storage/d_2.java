// Stand-in for FirebaseStorage: objects by path held in memory for the process.
package com.google.firebase.storage;

import android.net.Uri;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static d_2 a() { return INSTANCE; }

    /** The root reference of the bucket. */
    public g_2 c() { return new g_2(Uri.parse("gs://default/"), this); }
}
