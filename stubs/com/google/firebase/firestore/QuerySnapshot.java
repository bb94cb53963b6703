// Stand-in for Firestore's QuerySnapshot: the documents a query found.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Size, emptiness and iteration read the wrapped document list.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) { this.documents = documents; }

    public List<DocumentSnapshot> getDocuments() { return documents; }
    public int size() { return documents.size(); }
    public boolean isEmpty() { return documents.isEmpty(); }
    public Iterator<DocumentSnapshot> iterator() { return getDocuments().iterator(); }
}
