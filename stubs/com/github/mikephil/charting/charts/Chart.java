// Stands in for MPAndroidChart's Chart: a plain View keeping its data, legend, description and offsets (it draws nothing).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T> extends View {
    public T data;
    public final Legend legend;
    public final Description description;
    public final float[] extraOffsets = new float[4];

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context);
        legend = new Legend();
        description = new Description();
    }

    public Chart(Context context) {
        this(context, null);
    }

    /**
     * Null data still calls notifyDataSetChanged here, while MPAndroidChart's setData returns
     * early on null; this stub also sets up no default value formatter.
     */
    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setExtraLeftOffset(float offset) {
        extraOffsets[0] = Utils.convertDpToPixel(offset);
    }

    public void setExtraTopOffset(float offset) {
        extraOffsets[1] = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        extraOffsets[2] = Utils.convertDpToPixel(offset);
    }

    public void setExtraBottomOffset(float offset) {
        extraOffsets[3] = Utils.convertDpToPixel(offset);
    }
}
