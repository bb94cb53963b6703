// Stand-in for StorageReference: the location a of one object in storage b.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class g_2 {
    public final Uri a;
    public final d_2 b;

    public g_2(Uri location, d_2 storage) { a = location; b = storage; }

    String path() { return a.getPath().replaceAll("^/+", ""); }

    /** Stores the bytes as this object. */
    public Task<Void> putBytes(byte[] bytes) {
        b.objects.put(path(), bytes.clone());
        return Tasks.forResult(null);
    }
}
