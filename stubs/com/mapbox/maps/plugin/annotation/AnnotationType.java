// Stand-in for Mapbox's AnnotationType: the kind of annotation manager the annotation plugin creates.
package com.mapbox.maps.plugin.annotation;

public enum AnnotationType { PolygonAnnotation, PolylineAnnotation, PointAnnotation }
