// Stand-in for Mapbox's attribution plugin: settings e and apply a(); nothing is drawn.
package pc;

public final class g_2 implements kc.i {
    public qc.b_2 e = new qc.b_2(true, 0, 0, 0, 0, 0, 0, true);
    public void a() {}
}
