// Stands in for CameraX Preview and its Builder: surfaceProviderExecutor runs the surface provider (by default on the main thread).
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.PreviewConfig;

import java.util.concurrent.Executor;

public final class Preview {
    public static final Executor DEFAULT_SURFACE_PROVIDER_EXECUTOR = new Handler(Looper.getMainLooper())::post;
    public final PreviewConfig config;
    public Executor surfaceProviderExecutor = DEFAULT_SURFACE_PROVIDER_EXECUTOR;
    public SurfaceProvider surfaceProvider;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        // Only stores the provider and keeps surfaceProviderExecutor; CameraX resets the executor
        // to the main thread and may request a surface at once.
        surfaceProvider = provider;
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(Preview preview);
    }

    /** mutableConfig holds its options. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

        public Builder(int kind) {
        }
    }
}
