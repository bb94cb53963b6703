// Stands in for MPAndroidChart's PieDataSet with its slice and value-line fields (the value positions as ints).
package com.github.mikephil.charting.data;

import java.util.List;

public final class PieDataSet extends DataSet<PieEntry> {
    /**
     * All of these start at zero or false, while MPAndroidChart has nonzero defaults here, such as
     * a selection shift of 18.
     */
    public float mSliceSpace, mShift, mValueLineWidth, mValueLinePart1OffsetPercentage, mValueLinePart1Length, mValueLinePart2Length;
    public int mXValuePosition, mYValuePosition, mValueLineColor;
    public boolean mValueLineVariableLength;

    public PieDataSet(List<PieEntry> entries) {
        super(entries);
    }
}
