// Stand-in for Mapbox's IconRotationAlignment (the one value the app uses).
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconRotationAlignment {
    /**
     * Mapbox also has VIEWPORT, AUTO.
     */
    MAP("map");
    private final String value;
    IconRotationAlignment(String value) { this.value = value; }
    public String getValue() { return value; }
}
