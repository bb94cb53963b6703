// Stand-in for Mapbox's IconPitchAlignment (the one value the app uses).
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconPitchAlignment {
    /**
     * Mapbox also has VIEWPORT, AUTO.
     */
    MAP("map");
    private final String value;
    IconPitchAlignment(String value) { this.value = value; }
    public String getValue() { return value; }
}
