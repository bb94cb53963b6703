// Stand-in for Mapbox's PolylineAnnotationOptions (kind 6: colour b, geometry c, width d) and PolygonAnnotationOptions (kind 5: opacity d).
package nd;

import com.mapbox.geojson.Geometry;

public final class r_2 {
    final int kind;
    public String b;
    public Geometry c;
    public Double d;

    public r_2(int kind) { this.kind = kind; }

    public <A extends nc.a_2> A to(A a) {
        a.c = c;
        a.p(kind == 6 ? "line-color" : "fill-color", b);
        a.p(kind == 6 ? "line-width" : "fill-opacity", d);
        return a;
    }
}
