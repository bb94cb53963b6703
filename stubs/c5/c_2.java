// Stands in for MPAndroidChart's IndexAxisValueFormatter: a = labels, b = label count.
package c5;

public final class c_2 extends chart.formatter.ValueFormatter {
    public String[] a = new String[0];
    public int b;

    @Override
    public String format(float value) {
        int index = Math.round(value);
        return index >= 0 && index < b && index == (int) value ? a[index] : "";
    }
}
