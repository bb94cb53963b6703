// Stand-in for Mapbox's PolygonAnnotationManager.
package oc;

public final class h extends nc.AnnotationManager<nc.a_2, nd.r_2> {
    @Override protected nc.a_2 make(nd.r_2 o) { return o.to(new nc.a_2()); }
}
