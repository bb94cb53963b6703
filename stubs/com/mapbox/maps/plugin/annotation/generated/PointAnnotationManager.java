// Stand-in for Mapbox's PointAnnotationManager: keeps its point annotations, layer properties and click listeners.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment;
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment;
import com.mapbox.maps.plugin.annotation.AnnotationManager;
import java.util.ArrayList;
import java.util.HashMap;

public final class PointAnnotationManager extends AnnotationManager<PointAnnotation, PointAnnotationOptions> {
    public final ArrayList<OnPointAnnotationClickListener> clickListeners = new ArrayList<>();
    public final HashMap<String, Object> layer = new HashMap<>();

    public void addClickListener(OnPointAnnotationClickListener listener) { clickListeners.add(listener); }

    public IconPitchAlignment getIconPitchAlignment() { return (IconPitchAlignment) layer.get("icon-pitch-alignment"); }
    /**
     * Only stored in the map; no style layer changes, as it would in Mapbox.
     */
    public void setIconPitchAlignment(IconPitchAlignment value) { layer.put("icon-pitch-alignment", value); }

    public IconRotationAlignment getIconRotationAlignment() { return (IconRotationAlignment) layer.get("icon-rotation-alignment"); }
    public void setIconRotationAlignment(IconRotationAlignment value) { layer.put("icon-rotation-alignment", value); }

    /**
     * No id is given, whereas Mapbox assigns each annotation a unique one.
     */
    @Override protected PointAnnotation make(PointAnnotationOptions o) {
        PointAnnotation a = new PointAnnotation();
        a.geometry = o.geometry;
        a.iconImageBitmap = o.iconImageBitmap;
        a.setProperty("icon-anchor", o.iconAnchor == null ? null : o.iconAnchor.getValue());
        a.setProperty("text-field", o.textField);
        a.setProperty("text-color", o.textColor);
        a.setProperty("text-halo-color", o.textHaloColor);
        a.setProperty("text-halo-width", o.textHaloWidth);
        a.setProperty("icon-rotate", o.iconRotate);
        a.setProperty("custom_data", o.data);
        return a;
    }
}
