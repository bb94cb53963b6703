// Stands in for MPAndroidChart's LineData: its data sets and the bounds of their entries.
package com.github.mikephil.charting.data;

public final class LineData {
    public final LineDataSet[] sets;
    public float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public LineData(LineDataSet[] sets) {
        this.sets = sets;
        for (LineDataSet set : sets)
            for (Entry e : set.mEntries) {
                xMin = Math.min(xMin, e.x);
                xMax = Math.max(xMax, e.x);
                yMin = Math.min(yMin, e.y);
                yMax = Math.max(yMax, e.y);
            }
    }
}
