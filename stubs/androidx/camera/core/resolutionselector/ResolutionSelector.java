// Stands in for CameraX ResolutionSelector (aspect ratio strategy, resolution strategy, mode).
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
    public final AspectRatioStrategy aspectRatioStrategy;
    public final Object resolutionStrategy;
    public final int mode;

    /**
     * The constructor is public here; CameraX uses ResolutionSelector.Builder.
     */
    public ResolutionSelector(AspectRatioStrategy aspectRatioStrategy, Object resolutionStrategy, int mode) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
        this.mode = mode;
    }
}
