// Stands in for MPAndroidChart's DefaultValueFormatter: grouped number with a fixed count of decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultValueFormatter extends ValueFormatter {
    public final int mDecimalDigits;
    private final DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        this.mDecimalDigits = digits;
        mFormat = new DecimalFormat("###,###,###,##0" + (digits > 0 ? "." + "0".repeat(digits) : ""));
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
