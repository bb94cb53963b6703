// Stand-in for Mapbox Maps' MapView: a plain view holding its map and plugins; a tap clicks an annotation or the map, a drag pans.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.animation.CameraAnimationsPluginImpl;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.attribution.AttributionViewPlugin;
import com.mapbox.maps.plugin.compass.CompassViewPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.plugin.logo.LogoViewPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl;
import java.util.ArrayList;
import java.util.HashMap;

public class MapView extends FrameLayout {
    final MapboxMap map = new MapboxMap(this);
    final HashMap<String, Object> plugins = new HashMap<>();
    final GestureDetector detector;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        plugins.put("MAPBOX_ANNOTATION_PLUGIN_ID", new AnnotationPlugin(map));
        plugins.put("MAPBOX_GESTURES_PLUGIN_ID", new GesturesPluginImpl());
        plugins.put("MAPBOX_CAMERA_PLUGIN_ID", new CameraAnimationsPluginImpl(map));
        plugins.put("MAPBOX_COMPASS_PLUGIN_ID", new CompassViewPlugin());
        plugins.put("MAPBOX_LOGO_PLUGIN_ID", new LogoViewPlugin());
        plugins.put("MAPBOX_ATTRIBUTION_PLUGIN_ID", new AttributionViewPlugin());
        plugins.put("MAPBOX_SCALEBAR_PLUGIN_ID", new ScaleBarPluginImpl(map));
        // Only taps and one-finger drags are handled, so pinch zoom, rotation and flings do
        // nothing, unlike Mapbox Maps.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onSingleTapUp(MotionEvent e) { tap(e.getX(), e.getY()); return true; }
            @Override public boolean onScroll(MotionEvent a, MotionEvent e, float dx, float dy) {
                map.setCamera(new CameraOptions.Builder().center(map.coordinateForPixel(getWidth() / 2.0 + dx, getHeight() / 2.0 + dy)).build());
                return true;
            }
        });
    }

    public MapboxMap getMapboxMap() { return map; }

    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id) { return (T) plugins.get(id); }

    @Override public boolean onTouchEvent(MotionEvent e) { return detector.onTouchEvent(e); }

    void tap(float x, float y) {
        if (((AnnotationPlugin) getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID")).click(x, y)) return;
        Point p = map.coordinateForPixel(x, y);
        for (OnMapClickListener l : new ArrayList<>(((GesturesPluginImpl) getPlugin("MAPBOX_GESTURES_PLUGIN_ID")).onMapClickListeners)) if (l.onMapClick(p)) return;
    }
}
