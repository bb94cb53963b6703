// MPAndroidChart's AxisBase, kept in the build as the chart stand-in's axis base class.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/**
 * Holds an axis's range, labels and formatter; calculate and setAxisMinimum keep mAxisMinimum,
 * mAxisMaximum and mAxisRange in step, and getLongestLabel formats mEntries through
 * getValueFormatter.
 */
public abstract class AxisBase extends ComponentBase {

    /**
     * Colours and widths of grid and axis line are final, so every axis draws them gray at width
     * 1.
     */
    public final int mGridColor = Color.GRAY;
    public final float mGridLineWidth = 1f;
    public final int mAxisLineColor = Color.GRAY;
    public final float mAxisLineWidth = 1f;


    /**
     * Null until first read; getValueFormatter then fills it with a DefaultValueFormatter built
     * from mDecimals.
     */
    public ValueFormatter mAxisValueFormatter;

    /**
     * the values the axis labels are made from
     */
    public float[] mEntries = new float[] {};

    public int mLabelCount = 6;

    public int mEntryCount;

    /**
     * the number of digits handed to the default formatter
     */
    public int mDecimals;

    public float mGranularity = 1f;
    public boolean mGranularityEnabled, mForceLabels;

    public boolean mCenterAxisLabels = false;

    public final boolean mDrawGridLines = true;

    public final boolean mDrawAxisLine = true;

    public final boolean mDrawLabels = true;

    public final boolean mDrawGridLinesBehindData = true;

    public boolean mInverted = false;

    /**
     * Both bounds start at 0 and are overwritten by calculate; they also hold the custom bounds
     * that calculate keeps while mCustomAxisMin or mCustomAxisMax is set.
     */
    public float mAxisMaximum = 0f;

    public float mAxisMinimum = 0f;

    /**
     * the range of the axis
     */
    public float mAxisRange = 0f;

    /**
     * Text size and paddings are converted from dp to pixels, replacing the raw values from
     * ComponentBase.
     */
    public AxisBase() {
        // This ends equal to the value ComponentBase already gave mTextSize, since both convert 10
        // dp.
        this.mTextSize = Utils.convertDpToPixel(10f);
        this.mXOffset = Utils.convertDpToPixel(5f);
        this.mYOffset = Utils.convertDpToPixel(5f);
    }

    /**
     * Stored bounds win over the inputs while their custom flag is set. Example: inputs 5 and 5
     * with no custom bounds give minimum 4, maximum 6 and range 2.
     */
    public void calculate(float inputMin, float inputMax) {
        // Each side is chosen on its own: with only mCustomAxisMin set, a stored minimum of 10 and
        // inputs 0 and 50 give minimum 10, maximum 50 and range 40.
        float min = mCustomAxisMin ? this.mAxisMinimum : inputMin;
        float max = mCustomAxisMax ? this.mAxisMaximum : inputMax;
        // an empty range is widened by one on each side
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        this.mAxisMinimum = min;
        this.mAxisMaximum = max;
        // Math.abs keeps the range non-negative when a custom minimum lies above the maximum:
        // minimum 8 with input maximum 5 gives range 3.
        this.mAxisRange = Math.abs(max - min);
    }

    /**
     * Returns "" when entries is empty. Null texts are skipped, and on equal length the first
     * label found is kept.
     */
    public final String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            // Each entry goes through getValueFormatter, so a changed mDecimals rebuilds the
            // formatter on the first entry.
            String text = i >= 0 && i < mEntries.length ? this.getValueFormatter().getFormattedValue(mEntries[i]) : "";
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    /**
     * A formatter that is not a DefaultValueFormatter is kept as set. A default one is rebuilt
     * whenever its digits no longer match this axis.
     */
    public final ValueFormatter getValueFormatter() {
        // Example: mDecimals 2 with a default formatter of 1 digit gets a new 2-digit formatter;
        // with 2 digits already, the same formatter is returned.
        if (mAxisValueFormatter == null || (mAxisValueFormatter instanceof DefaultValueFormatter && ((DefaultValueFormatter) mAxisValueFormatter).mDecimalDigits != mDecimals)) {
            mAxisValueFormatter = new DefaultValueFormatter(mDecimals);
        }
        return mAxisValueFormatter;
    }

    /**
     * mCustomAxisMin is set by setAxisMinimum; both flags are read by calculate here and in YAxis.
     */
    public boolean mCustomAxisMin = false;
    public boolean mCustomAxisMax = false;
    public final ArrayList mLimitLines = new ArrayList<>();

    /**
     * The range is taken from the maximum stored at call time. Later calculate calls keep this
     * minimum because mCustomAxisMin stays true.
     */
    public final void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        // Example: with maximum 100 stored, setAxisMinimum(20) gives range 80.
        mAxisRange = Math.abs(mAxisMaximum - min);
    }
}
