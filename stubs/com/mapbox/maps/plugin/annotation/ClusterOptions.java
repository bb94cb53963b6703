// Stand-in for Mapbox's ClusterOptions (a radius and colour levels); clustering is not drawn.
package com.mapbox.maps.plugin.annotation;

import java.util.List;

public final class ClusterOptions {
    public final long clusterRadius;
    public final List<?> colorLevels;
    public ClusterOptions(long clusterRadius, List<?> colorLevels) { this.clusterRadius = clusterRadius; this.colorLevels = colorLevels; }
}
