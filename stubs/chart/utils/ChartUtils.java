// Stands in for MPAndroidChart's Utils (dp conversion with the display metrics).
package chart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ChartUtils {
    public static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /** Before init the value is returned unchanged. */
    public static float dpToPx(float dp) {
        return metrics == null ? dp : dp * metrics.density;
    }
}
