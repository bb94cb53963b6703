// Stands in for MPAndroidChart's PieData: one data set.
package com.github.mikephil.charting.data;

public final class PieData {
    public final PieDataSet set;

    public PieData(PieDataSet set) {
        this.set = set;
    }
}
