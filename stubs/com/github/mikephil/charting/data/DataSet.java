// Stands in for MPAndroidChart's DataSet with the BaseDataSet fields the app sets: colors, value colors, value formatter, value text size, entries.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    public List<Integer> mColors = new ArrayList<>(List.of(Color.rgb(140, 234, 255)));
    public List<Integer> mValueColors = new ArrayList<>(List.of(Color.BLACK));
    public ValueFormatter mValueFormatter;
    public float mValueTextSize = Utils.convertDpToPixel(17f);
    public final List<T> mEntries;

    protected DataSet(List<T> entries) {
        mEntries = entries == null ? new ArrayList<>() : entries;
    }
}
