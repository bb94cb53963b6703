// Stand-in for Mapbox's PolylineAnnotationManager.
package oc;

public final class k_2 extends nc.AnnotationManager<i, nd.r_2> {
    @Override protected i make(nd.r_2 o) { return o.to(new i()); }
}
