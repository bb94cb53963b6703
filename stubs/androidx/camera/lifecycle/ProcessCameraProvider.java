// Stands in for CameraX ProcessCameraProvider: binds use cases to a camera with no device behind it.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    /** The bound use cases; a.f() is unbindAll. */
    public final Repository a = new Repository();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null)
            instance = new ProcessCameraProvider();
        return new i0.b_2<>(instance);
    }

    /** bindToLifecycle: a preview gets its surface request, a capture gets the camera. */
    public x0.b_2 b(LifecycleOwner owner, z.q_2 selector, Object... useCases) {
        z.k_2 camera = new z.k_2(selector.lensFacing);
        for (Object useCase : useCases) {
            if (useCase instanceof z.f0_2 capture)
                capture.camera = camera;
            if (useCase instanceof z.s0_2 preview && preview.surfaceProvider != null)
                preview.r.execute(() -> preview.surfaceProvider.onSurfaceRequested(preview));
            a.bound.add(useCase);
        }
        return new x0.b_2(camera);
    }

    public static final class Repository {
        final List<Object> bound = new ArrayList<>();

        public void f() {
            for (Object useCase : bound)
                if (useCase instanceof z.f0_2 capture)
                    capture.camera = null;
            bound.clear();
        }
    }
}
