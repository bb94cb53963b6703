// Stands in for CameraX PreviewConfig.
package f0;

public final class w1_2 {
    public final t1_2 options;

    public w1_2(t1_2 options) {
        this.options = options;
    }
}
