// Stands in for MPAndroidChart's LineChart: its axes are the XAxis and YAxis classes of src/main/java.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    public final XAxis xAxis = new XAxis();
    public final YAxis axisLeft = new YAxis(0), axisRight = new YAxis(1);
    public boolean scaleXEnabled = true, scaleYEnabled = true, pinchZoom, doubleTapToZoom = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context) {
        super(context);
    }

    /** Takes the axis ranges from the data; custom bounds stay (see AxisBase.calculate). */
    @Override
    public void notifyDataSetChanged() {
        if (data != null && data.xMin <= data.xMax) {
            xAxis.calculate(data.xMin, data.xMax);
            // Both axes take the overall y range here, while MPAndroidChart gives each axis only
            // the range of the data sets bound to it.
            axisLeft.calculate(data.yMin, data.yMax);
            axisRight.calculate(data.yMin, data.yMax);
        }
        super.notifyDataSetChanged();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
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
