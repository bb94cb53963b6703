// Stand-in for Firestore's CollectionReference: a query over its documents, their references, and add with a new id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.model.ResourcePath;
import java.security.SecureRandom;
import java.util.List;

public class CollectionReference extends Query {
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(String path) { super(path, List.of()); }

    /**
     * The id is not checked here, while Firestore throws for an empty id or a path that does not
     * name a document.
     */
    public DocumentReference document(String id) { return new DocumentReference(ResourcePath.fromString(path + "/" + id)); }

    public Task<DocumentReference> add(Object data) {
        StringBuilder id = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        while (id.length() < 20) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        DocumentReference ref = document(id.toString());
        Task<Void> t = ref.set(data);
        return t.isSuccessful() ? Tasks.forResult(ref) : Tasks.forException(t.getException());
    }
}
