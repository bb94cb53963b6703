// MPAndroidChart's YAxis, kept in the build as the chart stand-in's y axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * Replaces calculate with a version that pads both ends, and measures the width its labels need.
 */
public final class YAxis extends AxisBase {
    /**
     * Fixed at construction from the anchor argument and never changed afterwards.
     */
    public final int mAxisDependency;

    public final boolean mDrawTopYLabelEntry = true;
    public final boolean mDrawBottomYLabelEntry = true;
    public final int mZeroLineColor = Color.GRAY;

    /**
     * Both paddings are 10 percent of the data range, applied by calculate only on sides without a
     * custom bound.
     */
    public final float mSpacePercentTop = 10f;
    public final float mSpacePercentBottom = 10f;
    public final float mZeroLineWidth = 1f;
    /**
     * Final and infinite, so getRequiredWidthSpace never caps the width.
     */
    public final float mMaxWidth = Float.POSITIVE_INFINITY;

    public final int mPosition = 1;

    public boolean fixedRange = false;

    public YAxis(int anchor) {
        this.mAxisDependency = anchor;
        // Labels on this axis get no vertical padding.
        this.mYOffset = 0f;
    }

    /**
     * Padding is added from the widened data range, and each custom bound replaces only its own
     * side. Example: inputs 0 and 100 give offset 100, so minimum -10, maximum 110 and range 120.
     */
    @Override
    public final void calculate(float inputMin, float inputMax) {
        float max = inputMax;
        float min = inputMin;
        // Unlike AxisBase.calculate, widening uses the raw inputs, so custom bounds never enter
        // the offset.
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        // extra space below and above, as a percentage of the data range
        float offset = Math.abs(max - min);
        // Example: mCustomAxisMin set with stored 5 and inputs 0 and 100 give minimum 5, maximum
        // 110 and range 105.
        min = this.mCustomAxisMin ? this.mAxisMinimum : min - offset / 100 * mSpacePercentBottom;
        max = this.mCustomAxisMax ? this.mAxisMaximum : max + offset / 100 * mSpacePercentTop;
        this.mAxisMinimum = min;
        this.mAxisMaximum = max;
        this.mAxisRange = Math.abs(min - max);
    }

    /**
     * This sets the paint's text size as a side effect. The text width is cut to whole pixels
     * before padding is added. An infinite mMaxWidth leaves the width uncapped; a finite positive
     * one is in dp.
     */
    public final float getRequiredWidthSpace(Paint labelRenderer) {
        labelRenderer.setTextSize(mTextSize);
        String longest = this.getLongestLabel();
        // Example: a measured width of 42.7 becomes 42, and then two mXOffset paddings are added.
        float width = (int) labelRenderer.measureText(longest);
        width += this.mXOffset * 2;
        float maxWidth = this.mMaxWidth;
        if (maxWidth > 0f && maxWidth != Float.POSITIVE_INFINITY) {
            maxWidth = Utils.convertDpToPixel(maxWidth);
        }
        // A non-positive maxWidth falls back to width, so only a positive finite cap can shrink
        // the result; Math.max floors it at zero.
        return Math.max(0, Math.min(width, maxWidth > 0 ? maxWidth : width));
    }
}
