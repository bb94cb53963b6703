// Stand-in for Mapbox's attribution plugin: its settings and applySettings(); nothing is drawn.
package com.mapbox.maps.plugin.attribution;

import com.mapbox.maps.plugin.MapPlugin;
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings;

public final class AttributionViewPlugin implements MapPlugin {
    public AttributionSettings internalSettings = new AttributionSettings(true, 0, 0, 0, 0, 0, 0, true);
    public void applySettings() {}
}
