// Stands in for CameraX LifecycleCamera: cameraUseCaseAdapter.cameraInternal is the camera.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.impl.CameraInternal;

public final class LifecycleCamera implements Camera {
    public final CameraUseCaseAdapter cameraUseCaseAdapter;

    public LifecycleCamera(CameraInternal camera) {
        // Takes no lifecycle owner; the CameraX constructor takes one plus an adapter.
        cameraUseCaseAdapter = new CameraUseCaseAdapter(camera);
    }

    public static final class CameraUseCaseAdapter {
        public final CameraInternal cameraInternal;

        CameraUseCaseAdapter(CameraInternal camera) {
            cameraInternal = camera;
        }
    }
}
