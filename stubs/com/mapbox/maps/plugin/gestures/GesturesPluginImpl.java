// Stand-in for Mapbox's GesturesPluginImpl: holds the map click listeners a tap on the map view calls.
package com.mapbox.maps.plugin.gestures;

import java.util.ArrayList;

public final class GesturesPluginImpl implements GesturesPlugin {
    public final ArrayList<OnMapClickListener> onMapClickListeners = new ArrayList<>();

    @Override public void addOnMapClickListener(OnMapClickListener listener) { onMapClickListeners.add(listener); }
}
