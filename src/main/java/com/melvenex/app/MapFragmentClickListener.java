/*
 * Handles every button on MapFragment, with kind selecting the action. The actions cover measure
 * mode, unit selectors, style toggling, camera reset, hydrant capture, locating the user,
 * directions, finding the nearest hydrant, a toolbox dialog, and placing, focusing or clearing the
 * truck marker. Every branch reads and writes the fragment's fields and preferences directly
 * ("map_type", "map_unit_*", "truck_pos*"). So those preference keys and fragment fields are
 * shared state with the fragment and its other listeners.
 */
package com.melvenex.app;

import android.view.ViewGroup;
import android.view.HapticFeedbackConstants;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.CameraAnimationsPluginImpl;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

import androidx.core.content.ContextCompat;

public final class MapFragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final MapFragment fragment;

    public MapFragmentClickListener(MapFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Kind numbers are fixed at construction, so each button keeps one action for its
        // lifetime.
        switch (kind) {
            case 0: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Leaves measure mode.
                fragment.setMeasureMode(false);
                return;
            }
            case 1: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Perimeter units open with the stored "map_unit_p" index (default 0) and report
                // to MapFragmentCallbacks kind 4. Area below uses kind 3, so the numbers cross
                // over.
                java.util.List items = java.util.Arrays.asList(fragment.activity.getResources().getStringArray(R.array.perimeter_units));
                new SelectorDialog(fragment.activity, items, fragment.preferences.getInt("map_unit_p", 0), new MapFragmentCallbacks(fragment, 4));
                return;
            }
            case 2: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                java.util.List items = java.util.Arrays.asList(fragment.activity.getResources().getStringArray(R.array.area_units));
                new SelectorDialog(fragment.activity, items, fragment.preferences.getInt("map_unit_a", 0), new MapFragmentCallbacks(fragment, 3));
                return;
            }
            case 3: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Toggles between two styles, stored as 0 (standard) and 1 (satellite streets).
                // Any other stored value leaves the map unchanged.
                switch (fragment.preferences.getInt("map_type", 0)) {
                    case 0: {
                        fragment.mapboxMap.loadStyle("mapbox://styles/mapbox/satellite-streets-v12");
                        fragment.preferences.edit().putInt("map_type", 1).apply();
                        break;
                    }
                    case 1: {
                        fragment.mapboxMap.loadStyle("mapbox://styles/mapbox/standard");
                        fragment.preferences.edit().putInt("map_type", 0).apply();
                        break;
                    }
                    default:
                }
                return;
            }
            case 4: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                final CameraOptions.Builder builder = new CameraOptions.Builder();
                // Keeps the current zoom and center but sets bearing and pitch to 0, giving a flat
                // view with north up over a 500 ms flight.
                CameraOptions cameraOptions = builder.zoom(fragment.mapboxMap.getCameraState().getZoom()).center(fragment.mapboxMap.getCameraState().getCenter()).bearing(0.0).pitch(0.0).build();
                CameraAnimationsPlugin cameraAnimationsPlugin = fragment.cameraController;
                MapAnimationOptions mapAnimationOptions = new MapAnimationOptions(null, 500L, null);
                ((CameraAnimationsPluginImpl) cameraAnimationsPlugin).flyTo(cameraOptions, mapAnimationOptions);
                return;
            }
            case 5: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The "hydrant" extra tells CameraActivity the capture is for a hydrant, and
                // pickerLauncher receives its result.
                android.content.Intent intent = new android.content.Intent(fragment.activity, CameraActivity.class);
                intent.putExtra("hydrant", true);
                fragment.pickerLauncher.launch(intent);
                return;
            }
            case 6: {
                java.lang.Runnable poller = fragment.locationPoller;
                android.os.Handler handler = fragment.handler;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Nothing happens until the map exists.
                if (fragment.mapboxMap != null) {
                    // startLocationUpdates runs whatever either permission check returns.
                    if (ContextCompat.checkSelfPermission(fragment.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        ContextCompat.checkSelfPermission(fragment.activity, "android.permission.ACCESS_COARSE_LOCATION");
                    }
                    fragment.startLocationUpdates();
                    // Removing any pending poller first keeps one scheduled run, so repeated taps
                    // restart the 500 ms delay instead of stacking runs.
                    handler.removeCallbacks(poller);
                    handler.postDelayed(poller, 500L);
                    // If no fix is known yet, the camera does not move, and the poller started
                    // above handles later updates.
                    if (fragment.lastLocation != null) {
                        fragment.flyToPoint(Point.fromLngLat(fragment.lastLocation.getLongitude(), fragment.lastLocation.getLatitude()));
                    }
                }
                return;
            }
            case 7: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                if (fragment.selectedItem != null) {
                    // Point stores longitude then latitude, but the URL needs "lat,lng". So
                    // latitude 48.8 and longitude 2.3 become destination=48.8,2.3.
                    fragment.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + ((Point) fragment.selectedItem.geometry).latitude() + "," + ((Point) fragment.selectedItem.geometry).longitude())));
                }
                return;
            }
            case 8: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                android.location.Location userLocation = fragment.lastLocation;
                // Without a fix, the camera center stands in as the reference point.
                if (userLocation == null) {
                    userLocation = new android.location.Location("");
                    userLocation.setLatitude(fragment.mapboxMap.getCameraState().getCenter().latitude());
                    userLocation.setLongitude(fragment.mapboxMap.getCameraState().getCenter().longitude());
                }
                PointAnnotation markLoc = null;
                double distanceToBC = 0.0;
                java.util.Iterator iterator = fragment.hydrantManager.getAnnotations().iterator();
                while (iterator.hasNext()) {
                    PointAnnotation mapLayerPoint = (PointAnnotation) iterator.next();
                    android.location.Location hydrantLocation = new android.location.Location("");
                    hydrantLocation.setLatitude(((Point) mapLayerPoint.geometry).latitude());
                    hydrantLocation.setLongitude(((Point) mapLayerPoint.geometry).longitude());
                    // A linear scan keeps the hydrant with the smallest distance. The first
                    // annotation seeds the minimum because markLoc starts null.
                    if (markLoc == null || hydrantLocation.distanceTo(userLocation) < distanceToBC) {
                        distanceToBC = hydrantLocation.distanceTo(userLocation);
                        markLoc = mapLayerPoint;
                    }
                }
                // With no hydrants, markLoc stays null: the camera stays still and selectItem
                // receives null.
                if (markLoc != null) {
                    fragment.flyToPoint((Point) markLoc.geometry);
                }
                fragment.selectItem(markLoc);
                return;
            }
            case 9: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog = new Dialog(fragment.activity);
                dialog.setContentView(R.layout.popup_map_toolbox);
                // The width is 95% of the screen, so 1080 px gives 1026 px. The height wraps
                // the content.
                dialog.getWindow().setLayout((int) ((float) fragment.activity.getResources().getDisplayMetrics().widthPixels * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
                DialogWindows.setUp(0, dialog.getWindow(), dialog, true, true);
                final View addMarkerBut = dialog.findViewById(R.id.addMarkerBut);
                final View truckBut = dialog.findViewById(R.id.truckBut);
                final View measureBut = dialog.findViewById(R.id.measureBut);
                java.lang.String add = fragment.pendingText;
                // With no pending text, the add-marker button is disabled and dimmed to half
                // opacity, though its listener is still attached.
                if (add == null || add.isEmpty()) {
                    addMarkerBut.setEnabled(false);
                    addMarkerBut.setAlpha(0.5f);
                }
                // The three toolbox buttons share the dialog and are told apart by indices 0, 1
                // and 2.
                addMarkerBut.setOnClickListener(new MapDialogClickListener(fragment, dialog, 0));
                truckBut.setOnClickListener(new MapDialogClickListener(fragment, dialog, 1));
                measureBut.setOnClickListener(new MapDialogClickListener(fragment, dialog, 2));
                dialog.show();
                return;
            }
            case 10: {
                boolean pulling = fragment.isBusy;
                // The tap does nothing, not even haptic feedback, unless a truck marker exists and
                // the fragment is not busy.
                if (fragment.truckMarker != null && !pulling) {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                if (fragment.truckMarker != null) {
                    fragment.flyToPoint((Point) fragment.truckMarker.geometry);
                }
                fragment.setMeasureMode(false);
                fragment.selectItem(fragment.truckMarker);
                }
                return;
            }
            case 11: {

                // truck_pos becomes 0 while truck_pos_lat and truck_pos_lng keep their last
                // values.
                fragment.setTruckItem(null);
                fragment.preferences.edit().putLong("truck_pos", 0L).apply();
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                fragment.setMeasureMode(false);
                return;
            }
            default: {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Without both fine and coarse location, the no-location notice shows. With
                // permission but no fix, the truck layout hides. Otherwise the truck is placed.
                if (ContextCompat.checkSelfPermission(fragment.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragment.activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    fragment.noLocationText.setVisibility(View.VISIBLE);
                } else if (fragment.lastLocation == null) {
                    Toast.makeText(fragment.activity, "", Toast.LENGTH_SHORT).show();
                    fragment.truckLayout.setVisibility(View.GONE);
                }
                else {
                    Point loc = Point.fromLngLat(fragment.lastLocation.getLongitude(), fragment.lastLocation.getLatitude());
                    fragment.setTruckItem(loc);
                    // truck_pos is in whole seconds (123456789 ms becomes 123456). Coordinates are
                    // stored as floats, which keep about seven significant digits.
                    fragment.preferences.edit().putLong("truck_pos", System.currentTimeMillis() / 1000).putFloat("truck_pos_lat", (float) fragment.lastLocation.getLatitude()).putFloat("truck_pos_lng", (float) fragment.lastLocation.getLongitude()).apply();
                    fragment.setMeasureMode(false);
                }
                return;
            }
        }
    }
}
