// Stand-in for Mapbox's PolylineAnnotationOptions: colour, geometry and width.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Geometry;

public final class PolylineAnnotationOptions {
    public String lineColor;
    public Geometry geometry;
    public Double lineWidth;
}
