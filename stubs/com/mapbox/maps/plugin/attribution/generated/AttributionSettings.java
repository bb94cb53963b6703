// Stand-in for Mapbox's AttributionSettings (enabled, icon colour, position, margins, clickable).
package com.mapbox.maps.plugin.attribution.generated;

/**
 * Immutable settings; change them by building a new instance.
 */
public final class AttributionSettings {
    public final boolean enabled, clickable;
    public final int iconColor, position;
    public final float marginLeft, marginTop, marginRight, marginBottom;
    public AttributionSettings(boolean enabled, int iconColor, int position, float marginLeft, float marginTop, float marginRight, float marginBottom, boolean clickable) {
        this.enabled = enabled; this.iconColor = iconColor; this.position = position; this.marginLeft = marginLeft; this.marginTop = marginTop;
        this.marginRight = marginRight; this.marginBottom = marginBottom; this.clickable = clickable;
    }
}
