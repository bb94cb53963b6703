// Stands in for CameraX MeteringPointFactory: a is the surface aspect ratio.
package z;

import android.util.Rational;

public abstract class o0_2 {
    public Rational a;
}
