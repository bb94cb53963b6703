// Stands in for CameraX MeteringPoint: a normalized position and the surface aspect ratio.
package androidx.camera.core;

import android.util.Rational;

public final class MeteringPoint {
    /**
     * Has no size, unlike the CameraX point (default 0.15).
     */
    public float normalizedX, normalizedY;
    public Rational surfaceAspectRatio;
}
