// Stands in for MPAndroidChart's LineChart: its axes are the recovered chart.axis classes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import chart.axis.LimitAxis;
import chart.axis.ValueAxis;

public class LineChart extends Chart<b5.e_2> {
    public final LimitAxis xAxis = new LimitAxis();
    public final ValueAxis axisLeft = new ValueAxis(0), axisRight = new ValueAxis(1);
    public boolean scaleXEnabled = true, scaleYEnabled = true, pinchZoom, doubleTapToZoom = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context) {
        super(context);
    }

    /** Takes the axis ranges from the data; custom bounds stay (see ChartAxis.setRange). */
    @Override
    public void a() {
        if (data != null && data.xMin <= data.xMax) {
            xAxis.setRange(data.xMin, data.xMax);
            axisLeft.setRange(data.yMin, data.yMax);
            axisRight.setRange(data.yMin, data.yMax);
        }
        super.a();
    }

    public LimitAxis getXAxis() {
        return xAxis;
    }

    public ValueAxis getAxisLeft() {
        return axisLeft;
    }

    public ValueAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }
}
