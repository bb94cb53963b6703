/*
 * Finishes the alert form's map once it loads: stores it in the shared array, trims its controls,
 * centres the camera and installs the tap and action handlers. The arrays and the AtomicReference
 * are handed to those handlers, so whatever one writes into them the others see.
 */
package com.melvenex.app;

import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.concurrent.atomic.AtomicReference;

/** The alert form's map popup, once its map is ready: settings, camera, pin on tap, my-location button. */
public final class AlertMapReadyCallback implements OnMapReadyCallback {
    public final HomeFragment fragment;
    /**
     * One-element holders shared with StationDeleteHandler and ActionClickListener; this class
     * writes only maps[0].
     */
    public final GoogleMap[] maps;
    public final AtomicReference<Location> location;
    public final Marker[] markers;
    public final View actionView;

    public AlertMapReadyCallback(HomeFragment fragment, GoogleMap[] maps, AtomicReference<Location> location, Marker[] markers, View actionView) {
        this.fragment = fragment;
        this.maps = maps;
        this.location = location;
        this.markers = markers;
        this.actionView = actionView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first so the handlers created below find this map in maps[0].
        maps[0] = map;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        // Either fine or coarse permission is enough; without both, setMyLocationEnabled is
        // skipped, since it throws a SecurityException with no location permission.
        if (ContextCompat.checkSelfPermission(fragment.activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        Location last = location.get();
        // With no last location the camera falls back to latitude 0, longitude 0; zoom is 10
        // either way.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(last != null ? new LatLng(last.getLatitude(), last.getLongitude()) : new LatLng(0.0, 0.0), 10.0F));
        map.setOnMapClickListener(new StationDeleteHandler(fragment, markers, maps, 2));
        actionView.setOnClickListener(new ActionClickListener(fragment, maps, location, 2));
    }
}
