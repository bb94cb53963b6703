// Stands in for MPAndroidChart's ValueFormatter (axis and value labels).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * This is abstract here, while MPAndroidChart's ValueFormatter returns String.valueOf(value)
     * by default.
     */
    public abstract String getFormattedValue(float value);
}
