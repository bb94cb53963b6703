// Stand-in for Firebase Functions' call step: runs the named callable (see sa.c_2) with the data for the context's user.
package e3;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class d_2 implements Continuation<String, Task<sa.j_2>> {
    private final sa.c_2 functions;
    private final String name;
    private final Object data;

    public d_2(sa.c_2 functions, String name, Object data, sa.h options) { this.functions = functions; this.name = name; this.data = data; }

    @Override
    @SuppressWarnings("unchecked")
    public Task<sa.j_2> then(Task<String> context) {
        try {
            return Tasks.forResult(new sa.j_2(functions.call(name, (Map<String, Object>) data, context.getResult())));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
