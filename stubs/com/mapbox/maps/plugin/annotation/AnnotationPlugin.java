// Stand-in for Mapbox's annotation plugin: creates polygon, polyline and point annotation managers; a tap goes to point annotation click listeners.
package com.mapbox.maps.plugin.annotation;

import android.graphics.Bitmap;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager;
import java.util.ArrayList;
import java.util.List;

public final class AnnotationPlugin {
    final MapboxMap map;
    final ArrayList<PointAnnotationManager> points = new ArrayList<>();

    public AnnotationPlugin(MapboxMap map) { this.map = map; }

    /**
     * The config is ignored, so clustering options have no effect, unlike Mapbox.
     */
    public AnnotationManager<?, ?> createAnnotationManager(AnnotationType type, AnnotationConfig config) {
        if (type == AnnotationType.PolygonAnnotation) return new PolygonAnnotationManager();
        if (type == AnnotationType.PolylineAnnotation) return new PolylineAnnotationManager();
        PointAnnotationManager m = new PointAnnotationManager();
        points.add(m);
        return m;
    }

    public boolean click(float x, float y) {
        for (int i = points.size() - 1; i >= 0; i--) {
            PointAnnotationManager m = points.get(i);
            List<PointAnnotation> l = m.getAnnotations();
            for (int j = l.size() - 1; j >= 0 && !m.clickListeners.isEmpty(); j--) {
                PointAnnotation a = l.get(j);
                Bitmap icon = a.getIconImageBitmap();
                if (icon == null) continue;
                ScreenCoordinate s = map.pixelForCoordinate((Point) a.geometry);
                JsonElement anchor = a.jsonObject.get("icon-anchor");
                // Example: a 40×40 icon with a bottom anchor projected at (100, 200) centres at y
                // 180, so taps with x 80–120 and y 160–200 hit it.
                double cy = s.getY() - (anchor != null && "bottom".equals(anchor.getAsString()) ? icon.getHeight() / 2.0 : 0);
                if (Math.abs(x - s.getX()) > icon.getWidth() / 2.0 || Math.abs(y - cy) > icon.getHeight() / 2.0) continue;
                for (OnPointAnnotationClickListener c : new ArrayList<>(m.clickListeners)) if (c.onAnnotationClick(a)) return true;
            }
        }
        return false;
    }
}
