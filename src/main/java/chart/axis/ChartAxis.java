package chart.axis;

import android.graphics.Color;

import chart.formatter.DefaultValueFormatter;
import chart.formatter.ValueFormatter;
import chart.utils.ChartUtils;

import java.util.ArrayList;

public abstract class ChartAxis extends AxisDefaults {

    public final int gridColor = Color.GRAY;
    public final float gridWidth = 1f;
    public final int axisColor = Color.GRAY;
    public final float axisWidth = 1f;


    public ValueFormatter formatter;

    /**
     * the values the axis labels are made from
     */
    public float[] entries = new float[] {};

    public int labelCount = 6;

    public int decimals;

    /**
     * the number of digits handed to the default formatter
     */
    public int digits;

    public float granularity = 1f;
    public boolean granularityEnabled, forceLabels;

    public boolean centered = false;

    public final boolean drawGridLines = true;

    public final boolean drawAxisLine = true;

    public final boolean drawLabels = true;

    public final boolean enabled2 = true;

    public boolean inverted = false;

    public float maximum = 0f;

    public float minimum = 0f;

    /**
     * the range of the axis
     */
    public float range = 0f;

    /**
     * Text size and paddings are converted from dp to pixels, replacing the raw values from
     * AxisDefaults.
     */
    public ChartAxis() {
        this.textSize = ChartUtils.dpToPx(10f);
        this.paddingX = ChartUtils.dpToPx(5f);
        this.paddingY = ChartUtils.dpToPx(5f);
    }

    /**
     * Stored bounds win over the inputs while their custom flag is set. Example: inputs 5 and 5
     * with no custom bounds give minimum 4, maximum 6 and range 2.
     */
    public void setRange(float inputMin, float inputMax) {
        float min = customMinSet ? this.minimum : inputMin;
        float max = customMaxSet ? this.maximum : inputMax;
        // an empty range is widened by one on each side
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        this.minimum = min;
        this.maximum = max;
        this.range = Math.abs(max - min);
    }

    /**
     * Returns "" when entries is empty. Null texts are skipped, and on equal length the first
     * label found is kept.
     */
    public final String longestLabel() {
        String longest = "";
        for (int i = 0; i < entries.length; i++) {
            String text = i >= 0 && i < entries.length ? this.getFormatter().format(entries[i]) : "";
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
    public final ValueFormatter getFormatter() {
        if (formatter == null || (formatter instanceof DefaultValueFormatter && ((DefaultValueFormatter) formatter).digits != digits)) {
            formatter = new DefaultValueFormatter(digits);
        }
        return formatter;
    }

    public boolean customMinSet = false;
    public boolean customMaxSet = false;
    public final ArrayList limitLines = new ArrayList<>();

    /**
     * The range is taken from the maximum stored at call time. Later setRange calls keep this
     * minimum because customMinSet stays true.
     */
    public final void setCustomMinimum(float min) {
        customMinSet = true;
        minimum = min;
        range = Math.abs(maximum - min);
    }
}
