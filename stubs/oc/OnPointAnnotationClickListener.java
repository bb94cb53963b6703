// Stand-in for Mapbox's OnPointAnnotationClickListener; true consumes the click.
package oc;

public interface OnPointAnnotationClickListener { boolean onAnnotationClick(c_2 annotation); }
