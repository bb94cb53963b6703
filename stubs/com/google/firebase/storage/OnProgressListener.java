// Stand-in for Storage's OnProgressListener: told how far a transfer got.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
