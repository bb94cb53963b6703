// Stand-in for Mapbox's MapAnimationOptions (owner, duration ms, interpolator).
package lc;

import android.animation.TimeInterpolator;

public final class s_2 {
    public final String a;
    public final long b;
    public final TimeInterpolator c;
    public s_2(String a, long b, TimeInterpolator c) { this.a = a; this.b = b; this.c = c; }
}
