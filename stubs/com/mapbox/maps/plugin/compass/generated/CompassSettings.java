// Stand-in for Mapbox's CompassSettings (enabled, visibility) and its Builder.
package com.mapbox.maps.plugin.compass.generated;

public final class CompassSettings {
    /**
     * Mapbox's version also holds position, margins, opacity and image.
     */
    public final boolean enabled, visibility;
    public CompassSettings(boolean enabled, boolean visibility) { this.enabled = enabled; this.visibility = visibility; }
    public Builder toBuilder() { Builder b = new Builder(); b.enabled = enabled; b.visibility = visibility; return b; }

    public static final class Builder {
        public boolean enabled, visibility;
        public CompassSettings build() { return new CompassSettings(enabled, visibility); }
    }
}
