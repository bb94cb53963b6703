// Stand-in for Mapbox Maps' MapboxMap: keeps the style and camera, projects Web Mercator, calls camera-changed and map-idle callbacks.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.mapbox.geojson.Point;
import java.util.ArrayList;

public final class MapboxMap {
    final View view;
    String style;
    double lng, lat, zoom, bearing, pitch;
    final ArrayList<CameraChangedCallback> changed = new ArrayList<>();
    final ArrayList<MapIdleCallback> idle = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable idleRun = () -> { for (MapIdleCallback c : new ArrayList<>(idle)) c.run(new MapIdle()); };

    MapboxMap(View view) { this.view = view; }

    void settle() { handler.removeCallbacks(idleRun); handler.post(idleRun); }

    public void loadStyle(String uri) { style = uri; settle(); }

    public void setCamera(CameraOptions o) {
        if (o.center != null) { lng = o.center.longitude(); lat = o.center.latitude(); }
        if (o.zoom != null) zoom = o.zoom;
        if (o.bearing != null) bearing = o.bearing;
        if (o.pitch != null) pitch = o.pitch;
        for (CameraChangedCallback c : new ArrayList<>(changed)) c.run(new CameraChanged());
        settle();
    }

    public CameraState getCameraState() { return new CameraState(Point.fromLngLat(lng, lat), zoom, bearing); }

    /**
     * Returns no Cancelable, unlike Mapbox, so listeners cannot unsubscribe.
     */
    public void subscribeCameraChanged(CameraChangedCallback c) { changed.add(c); }

    public void subscribeMapIdle(MapIdleCallback c) { idle.add(c); }

    double world() { return 512 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom); }

    static double my(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Bearing and pitch are ignored here and in coordinateForPixel, unlike Mapbox, whose
     * projection accounts for both, so positions agree with the real map only when both are zero.
     */
    public ScreenCoordinate pixelForCoordinate(Point p) {
        double w = world();
        return new ScreenCoordinate(view.getWidth() / 2.0 + (p.longitude() - lng) / 360 * w, view.getHeight() / 2.0 + (my(p.latitude()) - my(lat)) * w);
    }

    Point coordinateForPixel(double x, double y) {
        double w = world(), v = my(lat) + (y - view.getHeight() / 2.0) / w;
        return Point.fromLngLat(lng + (x - view.getWidth() / 2.0) / w * 360, Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * v)))));
    }
}
