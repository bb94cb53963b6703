// Stand-in for Mapbox's scale bar plugin: its settings, its view, the map; invalidateScaleBar(state) would redraw, nothing is drawn.
package com.mapbox.maps.plugin.scalebar;

import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.plugin.MapPlugin;
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings;

public final class ScaleBarPluginImpl implements MapPlugin {
    public final ScaleBarImpl scaleBar = new ScaleBarImpl();
    public final MapboxMap mapCameraManagerDelegate;
    public ScaleBarSettings internalSettings = new ScaleBarSettings(true, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, true, 0, true, 0, false);

    public ScaleBarPluginImpl(MapboxMap mapCameraManagerDelegate) { this.mapCameraManagerDelegate = mapCameraManagerDelegate; }

    public void invalidateScaleBar(CameraState state) {}
}
