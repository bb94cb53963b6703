// Stands in for MPAndroidChart's DefaultAxisValueFormatter(digits).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * With 2 digits, 1234.5 formats as 1,234.50.
 */
public final class DefaultAxisValueFormatter extends ValueFormatter {
    private final DecimalFormat mFormat;

    public DefaultAxisValueFormatter(int digits) {
        mFormat = new DecimalFormat("###,###,###,##0" + (digits > 0 ? "." + "0".repeat(digits) : ""));
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
