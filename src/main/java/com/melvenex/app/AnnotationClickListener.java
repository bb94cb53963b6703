/*
 * Returning true consumes the tap after fragment.selectItem handles the annotation; returning
 * false while isBusy or hasPerimeterPoint is set selects nothing and leaves the tap to other
 * listeners.
 */
package com.melvenex.app;

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

/** Marker tap: selects it, except while measuring or adding a hydrant (then the tap reaches the map). */
public final class AnnotationClickListener implements OnPointAnnotationClickListener {
    final MapFragment fragment;

    public AnnotationClickListener(MapFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onAnnotationClick(PointAnnotation annotation) {
        if (fragment.isBusy || fragment.hasPerimeterPoint) return false;
        fragment.selectItem(annotation);
        return true;
    }
}
