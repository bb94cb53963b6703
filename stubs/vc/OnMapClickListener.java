// Stand-in for Mapbox's OnMapClickListener; true consumes the click.
package vc;

import com.mapbox.geojson.Point;

public interface OnMapClickListener { boolean onMapClick(Point point); }
