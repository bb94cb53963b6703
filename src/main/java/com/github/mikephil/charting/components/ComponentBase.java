// MPAndroidChart's ComponentBase, kept in the build as the base of the chart stand-in's axes, legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/**
 * Paddings start as raw 5; AxisBase replaces them with pixel values.
 */
public abstract class ComponentBase {
    public boolean mEnabled = true;
    public float mXOffset = 5f;
    public float mYOffset = 5f;
    /**
     * AxisBase assigns the same value again, so axes and other components start with one text
     * size.
     */
    public float mTextSize = Utils.convertDpToPixel(10.0f);
    /**
     * Text starts black; nothing shown here changes it.
     */
    public int mTextColor = Color.BLACK;
}
