// Stands in for CameraX ImageCapture, its Builder and OnImageCapturedCallback: no sensor, so a picture is a JPEG of a plain generated image.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture {
    public final OptionsBundle options;
    /** screenFlashWrapper.baseScreenFlash is the screen flash (none is set). */
    public final ScreenFlashWrapper screenFlashWrapper = new ScreenFlashWrapper();
    public final Object lockedFlashMode = new Object();
    /** flash mode: 0 auto, 1 on, 2 off, 3 screen */
    public int flashMode = 2;
    public CameraInternal camera;

    public ImageCapture(OptionsBundle options) {
        this.options = options;
    }

    public CameraInternal getCamera() {
        return camera;
    }

    /** Hands the flash mode to the bound camera. */
    public void trySetFlashModeToCameraControl() {
        if (camera != null)
            camera.cameraControl.flashMode = flashMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            if (camera == null) {
                callback.onError(new ImageCaptureException("Not bound to a valid Camera"));
                return;
            }
            // Options and flash mode are ignored: the result is always 1600x1200 at quality 95,
            // unlike CameraX.
            Bitmap frame = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            try {
                callback.onCaptureSuccess(new ImageProxy(ByteBuffer.wrap(jpeg.toByteArray())));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static final class ScreenFlashWrapper {
        public Object baseScreenFlash;
    }

    /** mutableConfig holds its options. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

        /**
         * kind is ignored; the CameraX ImageCapture.Builder has a no-argument constructor.
         */
        public Builder(int kind) {
        }

        public ImageCapture build() {
            return new ImageCapture(OptionsBundle.from(mutableConfig));
        }
    }

    public abstract static class OnImageCapturedCallback {
        /**
         * Declared to throw Exception, which the CameraX onCaptureSuccess does not; takePicture
         * wraps any such exception in a RuntimeException on the executor.
         */
        public void onCaptureSuccess(ImageProxy image) throws Exception {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }
}
