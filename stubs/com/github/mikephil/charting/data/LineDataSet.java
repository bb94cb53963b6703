// Stands in for MPAndroidChart's LineDataSet with its highlight, line, mode and circle fields (the mode as an int).
package com.github.mikephil.charting.data;

import java.util.List;

public final class LineDataSet extends DataSet<Entry> {
    /**
     * All of these start at zero or false, while MPAndroidChart draws circles and circle holes by
     * default and uses a line width of 2.5.
     */
    public int mHighLightColor, mMode, mCircleHoleColor;
    public boolean mDrawVerticalHighlightIndicator, mDrawHorizontalHighlightIndicator, mDrawCircles, mDrawCircleHole;
    public float mHighlightLineWidth, mLineWidth, mCircleRadius, mCircleHoleRadius, mCubicIntensity;
    public List<Integer> mCircleColors;

    public LineDataSet(List<Entry> entries) {
        super(entries);
    }
}
