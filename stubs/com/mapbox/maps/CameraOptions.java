// Stand-in for Mapbox Maps' CameraOptions and its Builder; unset values stay null and leave the camera as it is.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraOptions {
    final Point center;
    final Double zoom, bearing, pitch;

    CameraOptions(Builder b) { center = b.center; zoom = b.zoom; bearing = b.bearing; pitch = b.pitch; }

    public static final class Builder {
        Point center;
        Double zoom, bearing, pitch;
        public Builder center(Point p) { center = p; return this; }
        public Builder zoom(Double z) { zoom = z; return this; }
        public Builder bearing(Double b) { bearing = b; return this; }
        public Builder pitch(Double p) { pitch = p; return this; }
        public CameraOptions build() { return new CameraOptions(this); }
    }
}
