// Stand-in for Mapbox's ColorUtils: d = colorToRgbaString.
package yd;

import java.util.Locale;

public final class z_2 {
    public static String d(int c) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", (c >> 16) & 255, (c >> 8) & 255, c & 255, ((c >>> 24) / 255f));
    }
}
