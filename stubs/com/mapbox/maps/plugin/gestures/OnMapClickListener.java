// Stand-in for Mapbox's OnMapClickListener; true consumes the click.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapClickListener { boolean onMapClick(Point point); }
