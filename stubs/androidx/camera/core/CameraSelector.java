// Stands in for CameraX CameraSelector.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(1);
    public final int lensFacing;

    /**
     * The constructor is public in this stub; CameraX builds selectors through
     * CameraSelector.Builder.
     */
    public CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
