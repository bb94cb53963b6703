// Stand-in for Mapbox's scale bar plugin: settings f, its view b, the map e; a(state) would redraw, nothing is drawn.
package ed;

import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapboxMap;

public final class h implements kc.i {
    public final g_2 b = new g_2();
    public final MapboxMap e;
    public fd.b_2 f = new fd.b_2(true, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, true, 0, true, 0, false);

    public h(MapboxMap e) { this.e = e; }

    public void a(CameraState state) {}
}
