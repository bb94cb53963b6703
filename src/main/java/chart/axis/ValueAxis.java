package chart.axis;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import chart.utils.ChartUtils;

public final class ValueAxis extends ChartAxis {
    public final int anchor;

    public final boolean drawAbove = true;
    public final boolean drawBelow = true;
    public final int zeroColor = Color.GRAY;

    public final float upperPercent = 10f;
    public final float lowerPercent = 10f;
    public final float minPercent = 1f;
    public final float maxWidth = Float.POSITIVE_INFINITY;

    public final int precision = 1;

    public boolean fixedRange = false;

    public ValueAxis(int anchor) {
        this.anchor = anchor;
        // Labels on this axis get no vertical padding.
        this.paddingY = 0f;
    }

    /**
     * Padding is added from the widened data range, and each custom bound replaces only its own
     * side. Example: inputs 0 and 100 give offset 100, so minimum -10, maximum 110 and range 120.
     */
    @Override
    public final void setRange(float inputMin, float inputMax) {
        float max = inputMax;
        float min = inputMin;
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        // extra space below and above, as a percentage of the data range
        float offset = Math.abs(max - min);
        min = this.customMinSet ? this.minimum : min - offset / 100 * lowerPercent;
        max = this.customMaxSet ? this.maximum : max + offset / 100 * upperPercent;
        this.minimum = min;
        this.maximum = max;
        this.range = Math.abs(min - max);
    }

    /**
     * This sets the paint's text size as a side effect. The text width is cut to whole pixels
     * before padding is added. An infinite maxWidth leaves the width uncapped; a finite positive
     * one is in dp.
     */
    public final float measureLabelWidth(Paint labelRenderer) {
        labelRenderer.setTextSize(textSize);
        String longest = this.longestLabel();
        DisplayMetrics metrics = ChartUtils.metrics;
        float width = (int) labelRenderer.measureText(longest);
        width += this.paddingX * 2;
        float maxWidth = this.maxWidth;
        if (maxWidth > 0f && maxWidth != Float.POSITIVE_INFINITY) {
            maxWidth = ChartUtils.dpToPx(maxWidth);
        }
        return Math.max(0, Math.min(width, maxWidth > 0 ? maxWidth : width));
    }
}
