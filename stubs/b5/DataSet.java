// Stands in for MPAndroidChart's DataSet base: a colors, b value colors, d value formatter, f value text size, h entries.
package b5;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends d_2> {
    public List<Integer> a = new ArrayList<>(List.of(Color.rgb(140, 234, 255)));
    public List<Integer> b = new ArrayList<>(List.of(Color.BLACK));
    public chart.formatter.ValueFormatter d;
    public float f = chart.utils.ChartUtils.dpToPx(17f);
    public final List<T> h;

    protected DataSet(List<T> entries) {
        h = entries == null ? new ArrayList<>() : entries;
    }
}
