// Stands in for CameraX ImageOutputConfig: C is the resolution selector option, s(config) validateConfig.
package f0;

public final class e1_2 {
    public static final String C = "camerax.core.imageOutput.resolutionSelector";

    /** Target aspect ratio and target resolution cannot be set here, so nothing can conflict. */
    public static void s(w1_2 config) {
    }
}
