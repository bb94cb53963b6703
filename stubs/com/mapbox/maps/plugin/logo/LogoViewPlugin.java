// Stand-in for Mapbox's logo plugin: its settings and applySettings(); nothing is drawn.
package com.mapbox.maps.plugin.logo;

import com.mapbox.maps.plugin.MapPlugin;
import com.mapbox.maps.plugin.logo.generated.LogoSettings;

public final class LogoViewPlugin implements MapPlugin {
    public LogoSettings internalSettings = new LogoSettings(true, 0, 0, 0, 0, 0);
    public void applySettings() {}
}
