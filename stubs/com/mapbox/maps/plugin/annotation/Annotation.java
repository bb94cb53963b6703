// Stand-in for Mapbox's annotation base (Annotation): its geometry and feature properties.
package com.mapbox.maps.plugin.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Geometry;

/**
 * setProperty skips null and types other than strings, numbers, JSON.
 */
public class Annotation {
    public Geometry geometry;
    public JsonObject jsonObject = new JsonObject();

    public void setProperty(String key, Object v) {
        if (v instanceof String) jsonObject.addProperty(key, (String) v);
        else if (v instanceof Number) jsonObject.addProperty(key, (Number) v);
        else if (v instanceof JsonElement) jsonObject.add(key, (JsonElement) v);
    }
}
