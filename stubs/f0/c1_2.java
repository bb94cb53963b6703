// Stands in for CameraX ImageCaptureConfig: b is the capture mode option.
package f0;

public final class c1_2 {
    public static final String b = "camerax.core.imageCapture.captureMode";
}
