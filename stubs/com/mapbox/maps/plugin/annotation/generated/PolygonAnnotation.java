// Stand-in for Mapbox's PolygonAnnotation.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.plugin.annotation.Annotation;

public final class PolygonAnnotation extends Annotation {}
