// Stand-in for Mapbox's camera extension (CameraAnimationsUtils): getCamera(mapView) = mapView.camera.
package com.mapbox.maps.plugin.animation;

import com.mapbox.maps.MapView;

public final class CameraAnimationsUtils {
    public static CameraAnimationsPlugin getCamera(MapView mapView) { return mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID"); }
}
