// Stand-in for Firestore's Query: the documents of one collection that meet every filter, in id order.
package ia;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class x_2 {
    final String path;
    final List<p_2> filters;

    x_2(String path, List<p_2> filters) { this.path = path; this.filters = filters; }

    public x_2 d(p_2 filter) {
        List<p_2> l = new ArrayList<>(filters);
        l.add(filter);
        return new x_2(path, l);
    }

    public Task<z_2> a(d0_2 source) {
        List<h> docs = new ArrayList<>();
        String prefix = path + "/";
        synchronized (g_2.DB) {
            for (String k : g_2.DB.tailMap(prefix).keySet()) {
                if (!k.startsWith(prefix)) break;
                if (k.indexOf('/', prefix.length()) >= 0) continue;
                boolean ok = true;
                for (p_2 f : filters) ok &= f.test(g_2.DB.get(k));
                if (ok) docs.add(g_2.snap(k));
            }
        }
        return Tasks.forResult(new z_2(docs));
    }
}
