// Stands in for CameraX Camera, what bindToLifecycle returns.
package androidx.camera.core;

/**
 * Declares no methods in this stub, unlike the CameraX Camera, which has getCameraControl and
 * getCameraInfo.
 */
public interface Camera {
}
