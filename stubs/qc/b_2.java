// Stand-in for Mapbox's AttributionSettings (enabled, icon colour, position, margins, clickable).
package qc;

public final class b_2 {
    public final boolean a, x;
    public final int b, c;
    public final float d, e, f, w;
    public b_2(boolean a, int b, int c, float d, float e, float f, float w, boolean x) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.w = w; this.x = x; }
}
