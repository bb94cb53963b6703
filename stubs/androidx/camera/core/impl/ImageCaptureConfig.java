// Stands in for CameraX ImageCaptureConfig (its capture mode option).
package androidx.camera.core.impl;

public final class ImageCaptureConfig {
    /**
     * A plain String here; CameraX uses a Config.Option with this id.
     */
    public static final String OPTION_IMAGE_CAPTURE_MODE = "camerax.core.imageCapture.captureMode";
}
