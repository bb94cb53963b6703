// Stand-in for Mapbox's PointAnnotationManager: keeps its point annotations, layer properties (m) and click listeners (s).
package oc;

import java.util.ArrayList;
import java.util.HashMap;

public final class e_2 extends nc.AnnotationManager<c_2, ka.m_2> {
    public final ArrayList<OnPointAnnotationClickListener> s = new ArrayList<>();
    public final HashMap<String, Object> layer = new HashMap<>();

    public void m(String name, Object value) { layer.put(name, value); }

    @Override protected c_2 make(ka.m_2 o) {
        c_2 a = new c_2();
        a.c = o.b;
        a.icon = o.c;
        a.p("icon-anchor", o.d);
        a.p("text-field", o.e);
        a.p("text-color", o.f);
        a.p("text-halo-color", o.w);
        a.p("text-halo-width", o.x);
        a.p("icon-rotate", o.y);
        a.p("custom_data", o.a);
        return a;
    }
}
