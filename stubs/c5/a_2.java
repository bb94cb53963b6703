// Stands in for MPAndroidChart's DefaultAxisValueFormatter(digits).
package c5;

import java.text.DecimalFormat;

public final class a_2 extends chart.formatter.ValueFormatter {
    private final DecimalFormat decimalFormat;

    public a_2(int digits) {
        decimalFormat = new DecimalFormat("###,###,###,##0" + (digits > 0 ? "." + "0".repeat(digits) : ""));
    }

    @Override
    public String format(float value) {
        return decimalFormat.format(value);
    }
}
