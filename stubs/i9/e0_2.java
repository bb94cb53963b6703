// Stand-in for Firebase Auth's email sign-in operation: k runs signInWithEmailAndPassword.
package i9;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class e0_2 {
    private final String email, password;

    public e0_2(FirebaseAuth auth, String email, boolean linking, String user, String password, String tenantId) {
        this.email = email; this.password = password;
    }

    public Task<j9.b0_2> k(FirebaseAuth auth, String tenantId, Object settings) { return auth.signInWithEmailAndPassword(email, password); }
}
