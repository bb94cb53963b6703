// Stand-in for Firestore's QuerySnapshot: the documents a query found.
package ia;

import java.util.Iterator;
import java.util.List;

public class z_2 implements Iterable<h> {
    public final ViewSnapshot b;

    z_2(List<h> docs) { b = new ViewSnapshot(new DocumentSet(docs)); }

    public List<h> g() { return b.b.a; }
    public Iterator<h> iterator() { return g().iterator(); }

    public static final class ViewSnapshot {
        public final DocumentSet b;
        ViewSnapshot(DocumentSet b) { this.b = b; }
    }

    public static final class DocumentSet {
        public final List<h> a;
        DocumentSet(List<h> a) { this.a = a; }
    }
}
