// Stand-in for Mapbox's annotation plugin: creates polygon (1), line (2) and point (3) managers; a tap goes to point annotation click listeners.
package nc;

import android.graphics.Bitmap;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;
import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    final MapboxMap map;
    final ArrayList<oc.e_2> points = new ArrayList<>();

    public j_2(MapboxMap map) { this.map = map; }

    public AnnotationManager<?, ?> e(int type, b_2 config) {
        if (type == 1) return new oc.h();
        if (type == 2) return new oc.k_2();
        oc.e_2 m = new oc.e_2();
        points.add(m);
        return m;
    }

    public boolean click(float x, float y) {
        for (int i = points.size() - 1; i >= 0; i--) {
            oc.e_2 m = points.get(i);
            List<oc.c_2> l = m.k();
            for (int j = l.size() - 1; j >= 0 && !m.s.isEmpty(); j--) {
                oc.c_2 a = l.get(j);
                Bitmap icon = a.icon;
                if (icon == null) continue;
                ScreenCoordinate s = map.pixelForCoordinate((Point) a.c);
                JsonElement anchor = a.b.get("icon-anchor");
                double cy = s.getY() - (anchor != null && "bottom".equals(anchor.getAsString()) ? icon.getHeight() / 2.0 : 0);
                if (Math.abs(x - s.getX()) > icon.getWidth() / 2.0 || Math.abs(y - cy) > icon.getHeight() / 2.0) continue;
                for (oc.OnPointAnnotationClickListener c : new ArrayList<>(m.s)) if (c.onAnnotationClick(a)) return true;
            }
        }
        return false;
    }
}
