// Stands in for MPAndroidChart's Entry (x, y).
package b5;

public class d_2 {
    public final float x, y;

    public d_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
