// Stand-in for Mapbox's logo plugin: settings c and apply a(); nothing is drawn.
package bd;

public final class d_2 implements kc.i {
    public cd.c_2 c = new cd.c_2(true, 0, 0, 0, 0, 0);
    public void a() {}
}
