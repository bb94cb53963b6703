// Stands in for CameraX AspectRatioStrategy; a is the default (4:3, falling back to any ratio).
package r0;

public final class a_2 {
    public static final a_2 a = new a_2(0, 0);
    public final int ratio, fallback;

    public a_2(int ratio, int fallback) {
        this.ratio = ratio;
        this.fallback = fallback;
    }
}
