// Stand-in for Mapbox's ColorUtils: colorToRgbaString.
package com.mapbox.maps.extension.style.utils;

import java.util.Locale;

/**
 * Alpha prints as a fraction.
 */
public final class ColorUtils {
    public static String colorToRgbaString(int c) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", (c >> 16) & 255, (c >> 8) & 255, c & 255, ((c >>> 24) / 255f));
    }
}
