// Stand-in for Mapbox's AnnotationSourceOptions (cluster options).
package com.mapbox.maps.plugin.annotation;

public final class AnnotationSourceOptions {
    public final ClusterOptions clusterOptions;
    public AnnotationSourceOptions(ClusterOptions clusterOptions) { this.clusterOptions = clusterOptions; }
}
