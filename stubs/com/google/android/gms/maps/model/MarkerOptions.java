// Stand-in for Google Maps' MarkerOptions (position).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    public MarkerOptions position(LatLng p) { position = p; return this; }
    public LatLng getPosition() { return position; }
}
