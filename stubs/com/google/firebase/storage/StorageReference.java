// Stand-in for StorageReference: the location of one object in a storage.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    public final Uri storageUri;
    public final FirebaseStorage storage;

    public StorageReference(Uri storageUri, FirebaseStorage storage) { this.storageUri = storageUri; this.storage = storage; }

    String path() { return storageUri.getPath().replaceAll("^/+", ""); }

    /** Stores the bytes as this object. */
    public Task<Void> putBytes(byte[] bytes) {
        // The bytes are stored at once and the task is already complete, unlike Storage, whose
        // upload finishes later.
        storage.objects.put(path(), bytes.clone());
        return Tasks.forResult(null);
    }
}
