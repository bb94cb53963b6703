/*
 * Immutable marker description holding a map position built from latitude and longitude, a title
 * and a snippet.
 */
package com.melvenex.app;

import com.google.android.gms.maps.model.LatLng;

public class StationMarker {

    public final LatLng position;
    public final String title;
    public final String snippet;

    public StationMarker(double latitude, double longitude, String title, String snippet) {
        position = new LatLng(latitude, longitude);
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every marker reports a z-index of 0.
     */
    public Float getZIndex() {
        return 0.0f;
    }
}
