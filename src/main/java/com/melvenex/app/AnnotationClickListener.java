package com.melvenex.app;

/** Marker tap: selects it, except while measuring or adding a hydrant (then the tap reaches the map). */
public final class AnnotationClickListener implements oc.OnPointAnnotationClickListener {
    final MapFragment fragment;

    public AnnotationClickListener(MapFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onAnnotationClick(oc.c_2 annotation) {
        if (fragment.isBusy || fragment.hasPerimeterPoint) return false;
        fragment.selectItem(annotation);
        return true;
    }
}
