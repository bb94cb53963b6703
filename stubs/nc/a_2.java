// Stand-in for Mapbox's annotation base (Annotation): its geometry `c` and feature properties `b`.
package nc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Geometry;

public class a_2 {
    public Geometry c;
    public JsonObject b = new JsonObject();

    public void p(String key, Object v) {
        if (v instanceof String) b.addProperty(key, (String) v);
        else if (v instanceof Number) b.addProperty(key, (Number) v);
        else if (v instanceof JsonElement) b.add(key, (JsonElement) v);
    }
}
