// Stand-in for Mapbox's OnPointAnnotationClickListener; true consumes the click.
package com.mapbox.maps.plugin.annotation.generated;

public interface OnPointAnnotationClickListener { boolean onAnnotationClick(PointAnnotation annotation); }
