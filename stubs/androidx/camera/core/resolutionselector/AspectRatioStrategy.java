// Stands in for CameraX AspectRatioStrategy; RATIO_4_3_FALLBACK_AUTO_STRATEGY is the default (4:3, falling back to any ratio).
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
    /**
     * Fallback is 0 here; the CameraX constant uses FALLBACK_RULE_AUTO, which is 1 (0 is NONE).
     */
    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy(0, 0);
    public final int ratio, fallback;

    public AspectRatioStrategy(int ratio, int fallback) {
        this.ratio = ratio;
        this.fallback = fallback;
    }
}
