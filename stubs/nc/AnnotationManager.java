// Stand-in for Mapbox's annotation manager base: create (e), update (o), delete (g, f, h) and list (k) its annotations.
package nc;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationManager<A extends a_2, O> {
    final ArrayList<A> list = new ArrayList<>();

    protected abstract A make(O options);

    public A e(O options) { A a = make(options); list.add(a); return a; }
    public void o(A a) {}
    public void g(A a) { list.remove(a); }
    public void f(List<? extends A> l) { list.removeAll(l); }
    public void h() { list.clear(); }
    public List<A> k() { return new ArrayList<>(list); }
}
