// Stand-in for Firestore's CollectionReference: a query over its documents, their references, and add with a new id.
package ia;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import java.security.SecureRandom;
import java.util.List;

public class c_2 extends x_2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    public c_2(String path) { super(path, List.of()); }

    public DocumentReference f(String id) { return new DocumentReference(na.m_2.k(path + "/" + id)); }
    public DocumentReference document(String id) { return f(id); }

    public Task<DocumentReference> e(Object data) {
        StringBuilder id = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        while (id.length() < 20) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        DocumentReference ref = f(id.toString());
        Task<Void> t = ref.e(data, b0_2.c);
        return t.isSuccessful() ? Tasks.forResult(ref) : Tasks.forException(t.getException());
    }
}
