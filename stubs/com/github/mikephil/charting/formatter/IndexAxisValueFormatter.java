// Stands in for MPAndroidChart's IndexAxisValueFormatter: its labels and their count.
package com.github.mikephil.charting.formatter;

public final class IndexAxisValueFormatter extends ValueFormatter {
    public String[] mValues = new String[0];
    public int mValueCount;

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValueCount && index == (int) value ? mValues[index] : "";
    }
}
