// Stands in for CameraX ImageCaptureException.
package z;

public final class g0_2 extends Exception {
    public g0_2(String message) {
        super(message);
    }
}
