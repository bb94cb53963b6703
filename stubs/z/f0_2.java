// Stands in for CameraX ImageCapture: no sensor, so a picture is a JPEG of a plain generated image.
package z;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class f0_2 {
    public final f0.t1_2 options;
    /** v.a is the screen flash (none is set). */
    public final ScreenFlashHolder v = new ScreenFlashHolder();
    public final Object r = new Object();
    /** flash mode: 0 auto, 1 on, 2 off, 3 screen */
    public int t = 2;
    public k_2 camera;

    public f0_2(f0.t1_2 options) {
        this.options = options;
    }

    public k_2 c() {
        return camera;
    }

    /** Hands the flash mode to the bound camera. */
    public void H() {
        if (camera != null)
            camera.c.flashMode = t;
    }

    /** takePicture */
    public void G(Executor executor, d0_2 callback) {
        executor.execute(() -> {
            if (camera == null) {
                callback.onError(new g0_2("Not bound to a valid Camera"));
                return;
            }
            Bitmap frame = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            try {
                callback.onCaptureSuccess(new j0_2(ByteBuffer.wrap(jpeg.toByteArray())));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static final class ScreenFlashHolder {
        public Object a;
    }
}
