// Stand-in for Mapbox's LogoSettings (enabled, position, margins).
package com.mapbox.maps.plugin.logo.generated;

/**
 * Fields are final, so changes need a new instance.
 */
public final class LogoSettings {
    public final boolean enabled;
    public final int position;
    public final float marginLeft, marginTop, marginRight, marginBottom;
    public LogoSettings(boolean enabled, int position, float marginLeft, float marginTop, float marginRight, float marginBottom) {
        this.enabled = enabled; this.position = position; this.marginLeft = marginLeft; this.marginTop = marginTop; this.marginRight = marginRight; this.marginBottom = marginBottom;
    }
}
