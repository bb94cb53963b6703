package chart.axis;

import android.graphics.Color;

import chart.utils.ChartUtils;

/**
 * Paddings start as raw 5; ChartAxis replaces them with pixel values.
 */
public abstract class AxisDefaults {
    public boolean enabled = true;
    public float paddingX = 5f;
    public float paddingY = 5f;
    public float textSize = ChartUtils.dpToPx(10.0f);
    public int textColor = Color.BLACK;
}
