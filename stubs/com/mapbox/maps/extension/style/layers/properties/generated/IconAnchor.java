// Stand-in for Mapbox's IconAnchor (the one value the app uses).
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconAnchor {
    /**
     * Mapbox defines eight more.
     */
    BOTTOM("bottom");
    private final String value;
    IconAnchor(String value) { this.value = value; }
    public String getValue() { return value; }
}
