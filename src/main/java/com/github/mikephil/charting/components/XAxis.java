// MPAndroidChart's XAxis, kept in the build as the chart stand-in's x axis.
package com.github.mikephil.charting.components;

/**
 * Adds fields only; range and label handling come from AxisBase.
 */
public final class XAxis extends AxisBase {

    public int maxLabels;
    public float mLabelRotationAngle;
    /**
     * Mutable here, unlike YAxis, whose own mPosition is fixed at 1.
     */
    public int mPosition;
}
