// Stand-in for Mapbox's GesturesPlugin.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.maps.plugin.MapPlugin;

/**
 * Only click listeners.
 */
public interface GesturesPlugin extends MapPlugin {
    void addOnMapClickListener(OnMapClickListener listener);
}
