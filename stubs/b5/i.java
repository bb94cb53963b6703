// Stands in for MPAndroidChart's PieEntry: the value with its label d.
package b5;

public final class i extends d_2 {
    public final String d;

    public i(float value, String label) {
        super(0f, value);
        d = label;
    }
}
