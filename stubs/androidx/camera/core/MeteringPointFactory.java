// Stands in for CameraX MeteringPointFactory.
package androidx.camera.core;

import android.util.Rational;

public abstract class MeteringPointFactory {
    /**
     * Has no createPoint methods, unlike the CameraX factory.
     */
    public Rational surfaceAspectRatio;
}
