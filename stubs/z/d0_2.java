// Stands in for CameraX ImageCapture.OnImageCapturedCallback.
package z;

public abstract class d0_2 {
    public void onCaptureSuccess(j0_2 image) throws Exception {
        image.close();
    }

    public void onError(g0_2 error) {
    }
}
