// Stands in for CameraX ResolutionSelector (aspect ratio strategy, resolution strategy, mode).
package r0;

public final class b_2 {
    public final a_2 aspectRatioStrategy;
    public final Object resolutionStrategy;
    public final int mode;

    public b_2(a_2 aspectRatioStrategy, Object resolutionStrategy, int mode) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
        this.mode = mode;
    }
}
