// Stand-in for Mapbox's CameraAnimationsPluginImpl: flyTo applies the camera at once (nothing is drawn between).
package com.mapbox.maps.plugin.animation;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

public final class CameraAnimationsPluginImpl implements CameraAnimationsPlugin {
    final MapboxMap map;
    public CameraAnimationsPluginImpl(MapboxMap map) { this.map = map; }
    /**
     * Jumps at once; the animation argument is ignored.
     */
    @Override public void flyTo(CameraOptions options, MapAnimationOptions animation) { map.setCamera(options); }
}
