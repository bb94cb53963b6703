// Stand-in for Mapbox's PolylineAnnotation.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.plugin.annotation.Annotation;

public final class PolylineAnnotation extends Annotation {}
