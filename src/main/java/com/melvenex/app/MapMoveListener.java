/*
 * Handles map taps through shared state in the fragment. isBusy chooses between placing a marker
 * and plain deselection. selectedHolder[0] keeps the marker between taps, so the first tap creates
 * it through itemManager and later taps move that same annotation.
 */
package com.melvenex.app;

import android.graphics.BitmapFactory;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;

/** Map tap: while adding a hydrant it places the new marker, or moves it, to the tap; otherwise it deselects. */
public final class MapMoveListener implements OnMapClickListener {
    final MapFragment fragment;

    public MapMoveListener(MapFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onMapClick(Point point) {
        if (!fragment.isBusy) {
            fragment.selectItem(null);
            // Returning false leaves the tap unconsumed, so other map click listeners still
            // receive it.
            return false;
        }
        PointAnnotation marker = fragment.selectedHolder[0];
        if (marker == null) {
            PointAnnotationOptions options = new PointAnnotationOptions().withPoint(point).withIconImage(BitmapFactory.decodeResource(fragment.activity.getResources(), R.drawable.fire_hydrant_48));
            // A bottom anchor puts the icon's base, not its centre, on the tapped point.
            options.iconAnchor = IconAnchor.BOTTOM;
            fragment.selectedHolder[0] = fragment.itemManager.create(options);
        } else {
            // The new geometry takes effect through update on the manager that created the marker.
            marker.geometry = point;
            fragment.itemManager.update(marker);
        }
        return true;
    }
}
