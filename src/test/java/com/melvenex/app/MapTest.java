/*
 * Robolectric tests of MapFragment, reached through the drawer's Map item. open() creates a fresh
 * signed-in user verified for region "bh" and seeds hydrant and station documents. It also sets
 * the location permission and whether OngoingAlertService can be bound, then starts MainActivity
 * and opens the map. Helpers deliver location fixes through the fragment's callback, move the
 * camera, tap at a coordinate through the map's pixel projection and pick rows from selector
 * popups. Tests check annotations, camera state, the "settings" preferences and the stored hydrant
 * list.
 */
package com.melvenex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The map: the drawer's Map item (signed in, verified as region "bh"), then its controls. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(). The latest call wins when a test opens the map twice.
     */
    MainActivity main;
    String uid;

    /**
     * 600 ms of looper time is the wait after each map action.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); }

    /**
     * When null, binding to OngoingAlertService fails. When set, binding connects to this
     * service's binder.
     */
    OngoingAlertService alertRunning;

    MapFragment open(boolean editor, boolean located) throws Exception {
        ComponentName ongoing = new ComponentName(app, OngoingAlertService.class);
        // bound with flags 0: connects only while the ongoing alert service runs
        if (alertRunning == null) shadowOf(app).declareComponentUnbindable(ongoing);
        else shadowOf(app).setComponentNameAndServiceForBindService(ongoing, alertRunning.binder);
        // Only grants the permission. A grant from an earlier open in the same test stays, which
        // is why openShowsStyleCameraCachedMarkersAndTruck denies it explicitly.
        if (located) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // nanoTime makes every address unique, so each open() creates and signs in a new user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("map" + System.nanoTime() + "@qvkr.ro", "secret1");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Ana Pop");
        doc.put("mapEditor", editor);
        // "verif" holds the region code "bh", which matches the hydrant document "ro_bh".
        doc.put("verif", "bh");
        FirebaseFirestore.getInstance().collection("users").document(uid).set(doc);
        // the hydrants and stations that the app's start loads into its map files
        FirebaseFirestore.getInstance().collection("hydrants").document("ro_bh").set(MainShellTest.map("lastUpdate", 1L, "hydrants", List.of(
                MainShellTest.map("c", "47.0;21.0", "d", "Main st", "t", "4"), MainShellTest.map("c", "47.01;21.01"), MainShellTest.map("c", "47.02;21.02", "t", "5"))));
        FirebaseFirestore.getInstance().collection("stations").document("map1").set(MainShellTest.map("coords", "47.05;21.05", "name", "Station 1"));
        main = MainShellTest.start();
        main.navMap.performClick();
        idle();
        assertSame(main.mapFragment, main.getSupportFragmentManager().findFragmentById(R.id.main_fragmentView));
        // A second idle gives the map time to load its style and markers after the fragment is
        // shown.
        idle();
        return main.mapFragment;
    }

    static void fix(MapFragment f, double lat, double lng) {
        Location l = new Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Calls the fragment's LocationCallback directly with a single fix, as if the location
        // provider had reported it.
        f.getLocationCallback().onLocationResult(LocationResult.create(java.util.Collections.singletonList(l)));
    }

    static void moveTo(MapFragment f, double lat, double lng) {
        // Point.fromLngLat takes longitude first, the reverse of this helper's (lat, lng) order.
        f.mapboxMap.setCamera(new CameraOptions.Builder().center(Point.fromLngLat(lng, lat)).build());
    }

    static void tap(MapFragment f, double lat, double lng) {
        // Projects the coordinate to screen pixels with the current camera, so the point must be
        // on screen first (moveTo).
        ScreenCoordinate s = f.mapboxMap.pixelForCoordinate(Point.fromLngLat(lng, lat));
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same pixel 50 ms apart form a tap.
        f.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) s.getX(), (float) s.getY(), 0));
        f.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) s.getX(), (float) s.getY(), 0));
        idle();
    }

    static Point at(PointAnnotation marker) { return (Point) marker.geometry; }

    static void pick(int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.selectorPopupList);
        // Clicks the row view itself, which only works if the adapter set a click listener on that
        // view.
        list.getAdapter().getView(row, null, list).performClick();
        idle();
    }

    String str(int id) { return app.getString(id); }

    @Test
    public void openShowsStyleCameraCachedMarkersAndTruck() throws Exception {
        MapFragment f = open(false, true); // a first visit: satellite, and the truck placed at a fix
        // Switches to satellite and saves that choice in settings for the next visit.
        f.mapTypeButton.performClick();
        fix(f, 47.1, 21.1);
        f.toolsFab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.truckBut).performClick();
        // Places the truck at the 47.1 fix, which must survive reopening.
        f.truckPlaceButton.performClick();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        f = open(false, false);
        java.lang.reflect.Field style = com.mapbox.maps.MapboxMap.class.getDeclaredField("style");
        style.setAccessible(true);
        // MapboxMap keeps its style in a private field, read by reflection. Satellite was kept
        // from the first visit.
        assertEquals("mapbox://styles/mapbox/satellite-streets-v12", style.get(f.mapboxMap));
        // Without a fix, the camera opens at zoom 8 with its center at latitude 47.215.
        assertEquals(8.0, f.mapboxMap.getCameraState().getZoom(), 0);
        assertEquals(47.215, f.mapboxMap.getCameraState().getCenter().latitude(), 1e-9);
        List<PointAnnotation> hydrants = f.hydrantManager.getAnnotations();
        assertEquals(3, hydrants.size());
        // Type "4" is labelled hydrant_underground, and a hydrant with no type is labelled
        // hydrant.
        assertEquals(str(R.string.hydrant_underground), hydrants.get(0).jsonObject.get("text-field").getAsString());
        assertEquals(str(R.string.hydrant), hydrants.get(1).jsonObject.get("text-field").getAsString());
        assertEquals("Station", f.undergroundManager.getAnnotations().get(0).jsonObject.get("text-field").getAsString());
        assertEquals(47.1, at(f.truckMarker).latitude(), 1e-5);
        // noLocationText shows because the permission was denied.
        assertEquals(View.VISIBLE, f.noLocationText.getVisibility());
    }

    @Test
    public void locationFollowsFixesMyLocationMapTypeAndCompass() throws Exception {
        MapFragment f = open(false, true);
        assertEquals(View.GONE, f.noLocationText.getVisibility());
        fix(f, 47.3, 21.3);
        // The first fix centers the camera at zoom 14.
        assertEquals(14.0, f.mapboxMap.getCameraState().getZoom(), 0);
        assertEquals(47.3, f.mapboxMap.getCameraState().getCenter().latitude(), 1e-9);
        fix(f, 47.4, 21.4);
        // Later fixes leave the camera where it is and only move the compass marker.
        assertEquals(47.3, f.mapboxMap.getCameraState().getCenter().latitude(), 1e-9);
        assertEquals(47.4, at(f.getCompassMarker()).latitude(), 1e-9);
        f.myLocationButton.performClick();
        // The my-location button zooms to 18 on the last fix.
        assertEquals(18.0, f.mapboxMap.getCameraState().getZoom(), 0);
        assertEquals(47.4, f.mapboxMap.getCameraState().getCenter().latitude(), 1e-9);

        f.mapTypeButton.performClick();
        // map_type toggles between 0 and 1 on each click.
        assertEquals(1, app.getSharedPreferences("settings", 0).getInt("map_type", 0));
        f.mapTypeButton.performClick();
        assertEquals(0, app.getSharedPreferences("settings", 0).getInt("map_type", 0));

        // A bearing of 30 shows the compass button. Clicking it resets the bearing to 0, and the
        // button hides again.
        f.mapboxMap.setCamera(new CameraOptions.Builder().bearing(30.0).build());
        assertEquals(View.VISIBLE, f.compassButton.getVisibility());
        f.compassButton.performClick();
        idle();
        assertEquals(0.0, f.mapboxMap.getCameraState().getBearing(), 0);
        assertEquals(View.GONE, f.compassButton.getVisibility());

        LocationResult none = LocationResult.create(new java.util.ArrayList<>());
        // A result with no locations shows noLocationText.
        f.getLocationCallback().onLocationResult(none);
        assertEquals(View.VISIBLE, f.noLocationText.getVisibility());
    }

    @Test
    public void stoppedScreenIsNotPolledAndAskedForUpdatesAgainOnStart() throws Exception {
        MapFragment f = open(false, true);
        fix(f, 47.3, 21.3);
        androidx.fragment.app.FragmentManager fm = main.getSupportFragmentManager();
        // Capping the fragment at CREATED stops it while it stays attached.
        fm.beginTransaction().setMaxLifecycle(f, androidx.lifecycle.Lifecycle.State.CREATED).commitNow();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Nine seconds pass with the permission denied, yet noLocationText stays GONE, so a
        // stopped fragment is not polled.
        assertEquals(View.GONE, f.noLocationText.getVisibility());
        fm.beginTransaction().setMaxLifecycle(f, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        // On resume it checks again and shows the text at once.
        assertEquals(View.VISIBLE, f.noLocationText.getVisibility());
    }

    @Test
    public void markersEqualByPositionAreOneHashKey() {
        java.util.Set<WMarker> set = new java.util.HashSet<>(List.of(new WMarker(Point.fromLngLat(21.0, 47.0), 0, "a", null)));
        // The second marker has a different number and strings, so equality and hashCode depend on
        // the position alone.
        assertTrue(set.contains(new WMarker(Point.fromLngLat(21.0, 47.0), 1, "b", "c")));
    }

    @Test
    public void markersSelectDirectionsAndNearestHydrant() throws Exception {
        MapFragment f = open(false, false);
        moveTo(f, 47.0, 21.0);
        tap(f, 47.0, 21.0);
        assertEquals(View.VISIBLE, f.infoLayout.getVisibility());
        assertEquals(str(R.string.hydrant_underground), f.infoTitleView.getText().toString());
        assertEquals("Main st", f.infoDescView.getText().toString());
        f.directionsButton.performClick();
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The directions intent puts the hydrant's "lat,lng" into the destination parameter.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=47.0,21.0", maps.getDataString());

        // From 47.019, the hydrant at 47.02 is about 0.001° away in each direction, against 0.019°
        // for the one at 47.0, so it is the nearest.
        moveTo(f, 47.019, 21.019);
        f.findHydrantFab.performClick();
        assertEquals(47.02, at(f.selectedItem).latitude(), 1e-9);
        assertEquals(47.02, f.mapboxMap.getCameraState().getCenter().latitude(), 1e-9);
        // That hydrant has no "d" field, so the description view is hidden.
        assertEquals(View.GONE, f.infoDescView.getVisibility());
    }

    @Test
    public void measureLengthAreaAndUnits() throws Exception {
        MapFragment f = open(false, false);
        f.toolsFab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.measureBut).performClick();
        assertEquals(str(R.string.add_point), f.mainFab.getText());
        moveTo(f, 47.0, 21.0);
        // Each click adds a point at the camera center: (47, 21), (47, 21.01) and (47.01, 21.01).
        f.mainFab.performClick();
        moveTo(f, 47.0, 21.01);
        assertEquals(View.VISIBLE, f.centerText.getVisibility());
        f.mainFab.performClick();
        assertEquals(View.VISIBLE, f.perimeterLayout.getVisibility());
        moveTo(f, 47.01, 21.01);
        f.mainFab.performClick();
        // With the camera back near the first point, the fab changes to connect and closes the
        // shape.
        moveTo(f, 47.00001, 21.00001);
        assertEquals(str(R.string.connect), f.mainFab.getText());
        f.mainFab.performClick();
        assertEquals(str(R.string.measure_result), f.measureTitle.getText().toString());
        assertEquals(View.VISIBLE, f.areaLayout.getVisibility());
        // The shape is half of a 0.01° box. 0.01° of latitude is about 1112 m and 0.01° of
        // longitude at 47° is about 758 m, so the area is about 421,000 m².
        assertTrue(f.getAreaSize() > 4e5 && f.getAreaSize() < 4.5e5);
        assertTrue(f.perimeterTextView.getText().toString().endsWith(" m"));
        assertEquals(str(R.string.close), f.mainFab.getText());

        f.perimeterUnitButton.performClick();
        // Row 3 of the perimeter units is kilometres, stored as map_unit_p 3. Row 2 of the area
        // units below is hectares.
        pick(3);
        assertEquals(3, app.getSharedPreferences("settings", 0).getInt("map_unit_p", 0));
        assertTrue(f.perimeterTextView.getText().toString().endsWith(" km"));
        f.areaUnitButton.performClick();
        pick(2);
        assertEquals(2, app.getSharedPreferences("settings", 0).getInt("map_unit_a", 0));
        assertTrue(f.areaTextView.getText().toString().endsWith(" ha"));

        // The close fab ends the measurement: it hides itself and the panel, and clears the
        // points.
        f.mainFab.performClick();
        assertEquals(View.GONE, f.mainFab.getVisibility());
        assertEquals(View.GONE, f.measureLayout.getVisibility());
        assertTrue(f.itemManager.getAnnotations().isEmpty());
    }

    @Test
    public void truckPlaceFindDelete() throws Exception {
        MapFragment f = open(true, true);
        f.toolsFab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.truckBut).performClick();
        assertEquals(View.VISIBLE, f.truckLayout.getVisibility());
        // Find stays disabled until a truck has been placed.
        assertFalse(f.truckFindButton.isEnabled());
        f.truckPlaceButton.performClick();
        // Placing without a fix leaves no marker.
        assertNull(f.truckMarker);
        fix(f, 47.3, 21.3);
        f.toolsFab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.truckBut).performClick();
        f.truckPlaceButton.performClick();
        assertEquals(47.3, at(f.truckMarker).latitude(), 1e-9);
        // The position is stored in settings as a float, and truck_pos becomes nonzero once a
        // truck is placed.
        assertEquals(47.3f, app.getSharedPreferences("settings", 0).getFloat("truck_pos_lat", 0), 0);
        assertNotEquals(0L, app.getSharedPreferences("settings", 0).getLong("truck_pos", 0));
        moveTo(f, 40.0, 20.0);
        f.truckFindButton.performClick();
        assertEquals(47.3, f.mapboxMap.getCameraState().getCenter().latitude(), 1e-9);
        assertEquals(str(R.string.truck), f.infoTitleView.getText().toString());
        f.truckDeleteButton.performClick();
        assertNull(f.truckMarker);
        // Deleting sets truck_pos to 0, so the default of 1 is not returned.
        assertEquals(0L, app.getSharedPreferences("settings", 0).getLong("truck_pos", 1));
    }

    /**
     * Enters add mode, which needs mapEditor true to enable addMarkerBut. It then selects the
     * point tapped at 47.2 into selectedHolder[0] and opens the add dialog with mainFab.
     */
    Dialog startAdding(MapFragment f) {
        f.toolsFab.performClick();
        View add = ShadowDialog.getLatestDialog().findViewById(R.id.addMarkerBut);
        assertTrue(add.isEnabled());
        add.performClick();
        assertEquals(str(R.string.cancel), f.mainFab.getText());
        moveTo(f, 47.2, 21.2);
        tap(f, 47.2, 21.2);
        assertNotNull(f.selectedHolder[0]);
        f.mainFab.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addHydrantWithPositionTypeDescriptionAndPhoto() throws Exception {
        MapFragment f = open(true, false);
        Dialog d = startAdding(f);
        EditText pos = d.findViewById(R.id.posText);
        // The position field shows "lat,\nlng".
        assertTrue(pos.getText().toString().contains(",\n"));
        int normal = pos.getCurrentTextColor();
        // Any text that does not parse recolours the field. Valid text restores the colour and
        // moves the selected point to 47.25.
        pos.setText("47.25, 21.25x");
        assertNotEquals(normal, pos.getCurrentTextColor());
        pos.setText("47.25, 21.25");
        assertEquals(normal, pos.getCurrentTextColor());
        assertEquals(47.25, at(f.selectedHolder[0]).latitude(), 1e-9);
        d.findViewById(R.id.typeSelectBut).performClick();
        // Row 2 is hydrant_wall, stored as type "5".
        pick(2);
        assertEquals(str(R.string.hydrant_wall), ((TextView) d.findViewById(R.id.typeText)).getText().toString());
        ((EditText) d.findViewById(R.id.descriptionEdit)).setText("Near school");

        d.findViewById(R.id.photoLayout).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(camera.getBooleanExtra("hydrant", false));
        File photo = File.createTempFile("photo", ".png");
        // A 4x4 PNG is written to a temp file and returned as photo_path in the result, which
        // shows the photo preview.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.photoLayoutPhoto).getVisibility());

        d.findViewById(R.id.confirmBut).performClick();
        idle();
        assertEquals(str(R.string.map_add_succ), ShadowToast.getTextOfLatestToast());
        DocumentSnapshot snap = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("hydrants").document("ro_bh").get(Source.DEFAULT).getResult();
        // The new hydrant is appended at index 3, after the three seeded ones, with the user's uid
        // in "u".
        Map<?, ?> added = (Map<?, ?>) ((List<?>) snap.get("hydrants")).get(3);
        assertEquals("47.25;21.25", added.get("c"));
        assertEquals(uid, added.get("u"));
        assertEquals("Near school", added.get("d"));
        assertEquals("5", added.get("t"));
        assertEquals(4, f.hydrantManager.getAnnotations().size());
        // Both the markers and the cached region file grow to four entries.
        assertEquals(4, Files.readAllLines(new File(app.getFilesDir(), "map_hydrants/ro_bh.txt").toPath()).size());
        assertFalse(f.isBusy);
    }

    @Test
    public void addHydrantWithoutEditorRegionFails() throws Exception {
        MapFragment f = open(true, false);
        Dialog d = startAdding(f);
        // Clearing pendingText before Confirm makes the save toast E_save_failed and leave the
        // confirm button enabled.
        f.pendingText = null;
        d.findViewById(R.id.confirmBut).performClick();
        assertEquals(str(R.string.E_save_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(d.findViewById(R.id.confirmBut).isEnabled());
    }

    @Test
    public void nonEditorCannotAdd() throws Exception {
        MapFragment f = open(false, false);
        f.toolsFab.performClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.addMarkerBut).isEnabled());
    }

    @Test
    public void alertParticipantsMoveAndGo() throws Exception {
        // The service is built without create(). open() binds to its binder, and the fragment then
        // registers updateListener on it.
        OngoingAlertService service = alertRunning = Robolectric.buildService(OngoingAlertService.class).get();
        MapFragment f = open(false, false);
        assertNotNull(service.updateListener);
        Map<String, String> users = new HashMap<>();
        users.put("other", "47.3;21.3");
        users.put(uid, "1;1");
        // Of the three positions, only "other" gets a marker; the user's own uid and "0" are
        // skipped.
        users.put("0", "2;2");
        service.updateListener.onChange(users);
        assertEquals(1, f.itemManager.getAnnotations().size());
        users.put("other", "47.4;21.4");
        service.updateListener.onChange(users);
        assertEquals(47.4, at(f.itemManager.getAnnotations().get(0)).latitude(), 1e-9);
        // An empty position removes that participant's marker.
        users.put("other", "");
        service.updateListener.onChange(users);
        assertTrue(f.itemManager.getAnnotations().isEmpty());
        // A null map detaches the fragment from the service, so getAlertService returns null.
        service.updateListener.onChange(null);
        assertNull(f.getAlertService());
    }
}
