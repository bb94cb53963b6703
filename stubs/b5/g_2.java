// Stands in for MPAndroidChart's PieData: one data set.
package b5;

public final class g_2 {
    public final h set;

    public g_2(h set) {
        this.set = set;
    }
}
