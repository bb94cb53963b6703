// Stands in for CameraX ImageOutputConfig (its resolution selector option and validateConfig).
package androidx.camera.core.impl;

public final class ImageOutputConfig {
    /**
     * A String here, not a CameraX Config.Option.
     */
    public static final String OPTION_RESOLUTION_SELECTOR = "camerax.core.imageOutput.resolutionSelector";

    /** Target aspect ratio and target resolution cannot be set here, so nothing can conflict. */
    public static void validateConfig(PreviewConfig config) {
    }
}
