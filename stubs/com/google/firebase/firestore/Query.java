// Stand-in for Firestore's Query: the documents of one collection that meet every filter, in id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class Query {
    final String path;
    final List<Filter> filters;

    Query(String path, List<Filter> filters) { this.path = path; this.filters = filters; }

    public Query where(Filter filter) {
        List<Filter> l = new ArrayList<>(filters);
        l.add(filter);
        return new Query(path, l);
    }

    /**
     * The source is ignored and the task is already complete when it is returned, unlike
     * Firestore, where a server read completes later and can fail when offline.
     */
    public Task<QuerySnapshot> get(Source source) {
        List<DocumentSnapshot> docs = new ArrayList<>();
        String prefix = path + "/";
        synchronized (DocumentReference.DB) {
            for (String k : DocumentReference.DB.tailMap(prefix).keySet()) {
                if (!k.startsWith(prefix)) break;
                if (k.indexOf('/', prefix.length()) >= 0) continue;
                boolean ok = true;
                for (Filter f : filters) ok &= f.test(DocumentReference.DB.get(k));
                if (ok) docs.add(DocumentReference.snap(k));
            }
        }
        return Tasks.forResult(new QuerySnapshot(docs));
    }
}
