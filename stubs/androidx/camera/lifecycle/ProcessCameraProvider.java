// Stands in for CameraX ProcessCameraProvider: binds use cases to a camera with no device behind it.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.utils.futures.ImmediateFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    /** The bound use cases. */
    public final LifecycleCameraRepository lifecycleCameraRepository = new LifecycleCameraRepository();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null)
            instance = new ProcessCameraProvider();
        return new ImmediateFuture<>(instance);
    }

    /** A preview gets its surface request, a capture gets the camera. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, Object... useCases) {
        // The owner is ignored and every call makes a new camera. CameraX instead reuses the
        // LifecycleCamera for the same owner and camera, and throws when no camera matches the
        // selector.
        CameraInternal camera = new CameraInternal(selector.lensFacing);
        for (Object useCase : useCases) {
            if (useCase instanceof ImageCapture capture)
                capture.camera = camera;
            if (useCase instanceof Preview preview && preview.surfaceProvider != null)
                preview.surfaceProviderExecutor.execute(() -> preview.surfaceProvider.onSurfaceRequested(preview));
            lifecycleCameraRepository.bound.add(useCase);
        }
        return new LifecycleCamera(camera);
    }

    public static final class LifecycleCameraRepository {
        final List<Object> bound = new ArrayList<>();

        public void unbindAll() {
            for (Object useCase : bound)
                if (useCase instanceof ImageCapture capture)
                    capture.camera = null;
            bound.clear();
        }
    }
}
