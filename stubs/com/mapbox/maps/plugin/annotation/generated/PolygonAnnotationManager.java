// Stand-in for Mapbox's PolygonAnnotationManager.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.plugin.annotation.AnnotationManager;

/**
 * Unset colour or opacity leaves that property absent.
 */
public final class PolygonAnnotationManager extends AnnotationManager<PolygonAnnotation, PolygonAnnotationOptions> {
    @Override protected PolygonAnnotation make(PolygonAnnotationOptions o) {
        PolygonAnnotation a = new PolygonAnnotation();
        a.geometry = o.geometry;
        a.setProperty("fill-color", o.fillColor);
        a.setProperty("fill-opacity", o.fillOpacity);
        return a;
    }
}
