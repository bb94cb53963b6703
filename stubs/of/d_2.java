// Stand-in for Mapbox's camera extension (CameraAnimationsUtils): o(mapView) = mapView.camera.
package of;

import com.mapbox.maps.MapView;

public final class d_2 {
    public static lc.a_2 o(MapView mapView) { return mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID"); }
}
