// Stand-in for Mapbox's PolygonAnnotationOptions: colour, geometry and opacity.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Geometry;

public final class PolygonAnnotationOptions {
    public String fillColor;
    public Geometry geometry;
    public Double fillOpacity;
}
