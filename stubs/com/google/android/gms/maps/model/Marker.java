// Stand-in for Google Maps' Marker: its position, and remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    final List<Marker> map;
    LatLng position;
    public Marker(List<Marker> map, LatLng position) { this.map = map; this.position = position; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public void remove() { map.remove(this); }
}
