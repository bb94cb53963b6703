// Stands in for CameraX MeteringPoint: a, b normalized position, c surface aspect ratio.
package z;

import android.util.Rational;

public final class n0_2 {
    public float a, b;
    public Rational c;
}
