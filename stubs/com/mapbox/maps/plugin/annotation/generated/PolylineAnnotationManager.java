// Stand-in for Mapbox's PolylineAnnotationManager.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.plugin.annotation.AnnotationManager;

/**
 * Unset colour or width leaves that property absent.
 */
public final class PolylineAnnotationManager extends AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions> {
    @Override protected PolylineAnnotation make(PolylineAnnotationOptions o) {
        PolylineAnnotation a = new PolylineAnnotation();
        a.geometry = o.geometry;
        a.setProperty("line-color", o.lineColor);
        a.setProperty("line-width", o.lineWidth);
        return a;
    }
}
