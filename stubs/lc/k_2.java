// Stand-in for Mapbox's CameraAnimationsPluginImpl: i = easeTo/flyTo, applied at once (nothing is drawn between).
package lc;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

public final class k_2 implements a_2 {
    final MapboxMap map;
    public k_2(MapboxMap map) { this.map = map; }
    public void i(CameraOptions options, s_2 animation) { map.setCamera(options); }
}
