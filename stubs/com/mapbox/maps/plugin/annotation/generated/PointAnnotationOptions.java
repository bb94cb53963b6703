// Stand-in for Mapbox's PointAnnotationOptions: data, point, icon bitmap, anchor, text, colours, halo width, rotation.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;

public final class PointAnnotationOptions {
    public JsonElement data;
    public Point geometry;
    public Bitmap iconImageBitmap;
    public IconAnchor iconAnchor;
    /**
     * Mapbox sets these through with-methods; here they are plain public fields.
     */
    public String textField, textColor, textHaloColor;
    public Double textHaloWidth, iconRotate;

    public PointAnnotationOptions withPoint(Point p) { geometry = p; return this; }
    public PointAnnotationOptions withIconImage(Bitmap bitmap) { iconImageBitmap = bitmap; return this; }
}
