// Stand-in for Google Maps' UiSettings: keeps the switches.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean toolbar = true, myLocationButton = true, compass = true;
    public void setMapToolbarEnabled(boolean b) { toolbar = b; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public void setCompassEnabled(boolean b) { compass = b; }
}
