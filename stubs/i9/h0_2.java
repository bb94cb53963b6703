// Stand-in for Firebase Auth's account creation operation: k runs createUserWithEmailAndPassword.
package i9;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class h0_2 {
    private final String email, password;

    public h0_2(FirebaseAuth auth, String email, String password, int kind) { this.email = email; this.password = password; }

    public Task<j9.b0_2> k(FirebaseAuth auth, String tenantId, Object settings) { return auth.createUserWithEmailAndPassword(email, password); }
}
