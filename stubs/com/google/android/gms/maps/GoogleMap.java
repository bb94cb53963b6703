// Stand-in for Google Maps' GoogleMap: keeps camera, UI settings, my-location flag, click listener and markers.
package com.google.android.gms.maps;

import android.view.View;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;

public final class GoogleMap {
    final View view;
    final UiSettings ui = new UiSettings();
    final ArrayList<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom;
    boolean myLocation;
    OnMapClickListener click;

    public interface OnMapClickListener { void onMapClick(LatLng point); }

    GoogleMap(View view) { this.view = view; }

    public UiSettings getUiSettings() { return ui; }
    /**
     * This only records the flag, while the Maps SDK throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocation = enabled; }
    public void moveCamera(CameraUpdate u) { target = u.target; zoom = u.zoom; }
    /**
     * The camera jumps at once here, while the Maps SDK animates it.
     */
    public void animateCamera(CameraUpdate u) { moveCamera(u); }
    public void setOnMapClickListener(OnMapClickListener l) { click = l; }

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(markers, o.getPosition());
        markers.add(m);
        return m;
    }

    LatLng at(float x, float y) {
        double w = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, target.latitude))));
        double v = 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI) + (y - view.getHeight() / 2.0) / w;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * v)))), target.longitude + (x - view.getWidth() / 2.0) / w * 360);
    }
}
