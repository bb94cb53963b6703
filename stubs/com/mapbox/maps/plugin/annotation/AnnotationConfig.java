// Stand-in for Mapbox's AnnotationConfig (source options).
package com.mapbox.maps.plugin.annotation;

/**
 * Carries only the source options.
 */
public final class AnnotationConfig {
    public final AnnotationSourceOptions annotationSourceOptions;
    public AnnotationConfig(AnnotationSourceOptions annotationSourceOptions) { this.annotationSourceOptions = annotationSourceOptions; }
}
