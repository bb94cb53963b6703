// Stand-in for Firestore's EventListener: told of each new snapshot.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
