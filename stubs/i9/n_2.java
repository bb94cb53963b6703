// Stand-in for FirebaseUser under its short name: reauthenticate (j) and update the profile (k).
package i9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

public abstract class n_2 extends FirebaseUser {
    public Task<Void> j(AuthCredential credential) {
        if (credential instanceof d_2 && !(((d_2) credential).a.equals(b.e) && ((d_2) credential).b.equals(password)))
            return Tasks.forException(new j_2("The supplied auth credential is incorrect, malformed or has expired."));
        return Tasks.forResult(null);
    }

    public Task<Void> k(d0_2 request) {
        if (request.name != null || request.removeName) b.c = request.name;
        return Tasks.forResult(null);
    }
}
