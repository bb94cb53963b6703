// Stands in for MPAndroidChart's PieEntry: the value with its label.
package com.github.mikephil.charting.data;

public final class PieEntry extends Entry {
    public final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
