// Stand-in for Mapbox's CameraAnimationsPlugin.
package com.mapbox.maps.plugin.animation;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.plugin.MapPlugin;

/**
 * Declares only flyTo.
 */
public interface CameraAnimationsPlugin extends MapPlugin {
    void flyTo(CameraOptions options, MapAnimationOptions animation);
}
