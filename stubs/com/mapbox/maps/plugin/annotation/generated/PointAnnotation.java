// Stand-in for Mapbox's PointAnnotation: geometry, properties and icon bitmap.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;
import com.mapbox.maps.plugin.annotation.Annotation;

public final class PointAnnotation extends Annotation {
    Bitmap iconImageBitmap;
    public Bitmap getIconImageBitmap() { return iconImageBitmap; }
    public void setIconImageBitmap(Bitmap bitmap) { iconImageBitmap = bitmap; }
}
