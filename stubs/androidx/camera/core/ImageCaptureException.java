// Stands in for CameraX ImageCaptureException.
package androidx.camera.core;

public final class ImageCaptureException extends Exception {
    /**
     * Takes a message only; the CameraX constructor also takes an error code and a cause.
     */
    public ImageCaptureException(String message) {
        super(message);
    }
}
