// Stand-in for Mapbox's compass plugin: settings x (two switches, via a builder) and apply a(); nothing is drawn.
package rc;

public final class d_2 implements kc.i {
    public S x = new S(true, true);

    public void a() {}

    public static final class S {
        public final boolean i, a;
        S(boolean i, boolean a) { this.i = i; this.a = a; }
        public B a() { B b = new B(); b.i = i; b.a = a; return b; }
    }

    public static final class B {
        public boolean i, a;
        public S a() { return new S(i, a); }
    }
}
