// Stands in for MPAndroidChart's DefaultValueFormatter: grouped number with a fixed count of decimals.
package chart.formatter;

import java.text.DecimalFormat;

public class DefaultValueFormatter extends ValueFormatter {
    public final int digits;
    private final DecimalFormat decimalFormat;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
        decimalFormat = new DecimalFormat("###,###,###,##0" + (digits > 0 ? "." + "0".repeat(digits) : ""));
    }

    @Override
    public String format(float value) {
        return decimalFormat.format(value);
    }
}
