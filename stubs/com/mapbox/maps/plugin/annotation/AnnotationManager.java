// Stand-in for Mapbox's annotation manager base: creates, updates, deletes and lists its annotations.
package com.mapbox.maps.plugin.annotation;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationManager<A extends Annotation, O> {
    final ArrayList<A> list = new ArrayList<>();

    protected abstract A make(O options);

    public A create(O options) { A a = make(options); list.add(a); return a; }
    /**
     * Empty here; Mapbox pushes the changed annotation to the map.
     */
    public void update(A a) {}
    public void delete(A a) { list.remove(a); }
    public void delete(List<? extends A> l) { list.removeAll(l); }
    public void deleteAll() { list.clear(); }
    public List<A> getAnnotations() { return new ArrayList<>(list); }
}
