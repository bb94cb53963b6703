// Stand-in for Mapbox Maps' ScreenCoordinate: a pixel position in the map view.
package com.mapbox.maps;

public final class ScreenCoordinate {
    final double x, y;
    public ScreenCoordinate(double x, double y) { this.x = x; this.y = y; }
    public double getX() { return x; }
    public double getY() { return y; }
}
