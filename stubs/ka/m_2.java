// Stand-in for Mapbox's PointAnnotationOptions: data a, point b, icon c, anchor d, text e, colours f/w, halo width x, rotation y.
package ka;

import android.graphics.Bitmap;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;

public final class m_2 {
    public JsonElement a;
    public Point b;
    public Bitmap c;
    public String d, e, f, w;
    public Double x, y;

    public m_2 i(Point p) { b = p; return this; }
    public m_2 h(Bitmap bitmap) { c = bitmap; return this; }
}
