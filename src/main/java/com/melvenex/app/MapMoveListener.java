package com.melvenex.app;

import android.graphics.BitmapFactory;
import com.mapbox.geojson.Point;

/** Map tap: while adding a hydrant it places the new marker, or moves it, to the tap; otherwise it deselects. */
public final class MapMoveListener implements vc.OnMapClickListener {
    final MapFragment fragment;

    public MapMoveListener(MapFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onMapClick(Point point) {
        if (!fragment.isBusy) {
            fragment.selectItem(null);
            return false;
        }
        oc.c_2 marker = fragment.selectedHolder[0];
        if (marker == null) {
            ka.m_2 options = new ka.m_2().i(point).h(BitmapFactory.decodeResource(fragment.activity.getResources(), R.drawable.fire_hydrant_48));
            options.d = fc.a_2.b;
            fragment.selectedHolder[0] = fragment.itemManager.e(options);
        } else {
            marker.c = point;
            fragment.itemManager.o(marker);
        }
        return true;
    }
}
