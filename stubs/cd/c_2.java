// Stand-in for Mapbox's LogoSettings (enabled, position, margins).
package cd;

public final class c_2 {
    public final boolean a;
    public final int b;
    public final float c, d, e, f;
    public c_2(boolean a, int b, float c, float d, float e, float f) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; }
}
