// Stand-in for Mapbox's ScaleBarSettings (enabled, position, margins, colours, sizes, metric, refresh, text border, ratio, continuous).
package fd;

public final class b_2 {
    public final boolean a, d0, f0, h0;
    public final int b, w, x, y;
    public final float c, d, e, f, z, X, Y, Z, c0, g0;
    public final long e0;

    public b_2(boolean a, int b, float c, float d, float e, float f, int w, int x, int y, float z, float X, float Y, float Z, float c0, boolean d0, long e0, boolean f0, float g0, boolean h0) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.w = w; this.x = x; this.y = y; this.z = z;
        this.X = X; this.Y = Y; this.Z = Z; this.c0 = c0; this.d0 = d0; this.e0 = e0; this.f0 = f0; this.g0 = g0; this.h0 = h0;
    }
}
