// Stand-in for Mapbox Maps' CameraState: the camera read back.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraState {
    final Point center;
    final double zoom, bearing;

    CameraState(Point center, double zoom, double bearing) { this.center = center; this.zoom = zoom; this.bearing = bearing; }

    public Point getCenter() { return center; }
    public double getZoom() { return zoom; }
    public double getBearing() { return bearing; }
}
