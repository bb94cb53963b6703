// Stand-in for Mapbox's scale bar view: keeps its settings.
package com.mapbox.maps.plugin.scalebar;

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings;

public final class ScaleBarImpl {
    public ScaleBarSettings settings;
    public void setSettings(ScaleBarSettings s) { settings = s; }
}
