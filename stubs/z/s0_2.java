// Stands in for CameraX Preview: r is the surface provider's executor (y the main thread), D(provider) setSurfaceProvider.
package z;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class s0_2 {
    public static final Executor y = new Handler(Looper.getMainLooper())::post;
    public final f0.w1_2 config;
    public Executor r = y;
    public SurfaceProvider surfaceProvider;

    public s0_2(f0.w1_2 config) {
        this.config = config;
    }

    public void D(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(s0_2 preview);
    }
}
