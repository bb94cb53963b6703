// Stand-in for Mapbox's compass plugin: its settings (changed through a builder) and applySettings(); nothing is drawn.
package com.mapbox.maps.plugin.compass;

import com.mapbox.maps.plugin.MapPlugin;
import com.mapbox.maps.plugin.compass.generated.CompassSettings;

public final class CompassViewPlugin implements MapPlugin {
    public CompassSettings internalSettings = new CompassSettings(true, true);

    public void applySettings() {}
}
