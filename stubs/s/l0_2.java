// Stand-in for Firebase Functions' call-context step: finds the signed-in user's uid for the call.
package s;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class l0_2 implements Continuation<Void, Task<String>> {
    public l0_2(sa.c_2 functions, sa.h options) { }

    @Override
    public Task<String> then(Task<Void> ready) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        return Tasks.forResult(auth.f == null ? null : auth.f.getUid());
    }
}
