// Stand-in for Mapbox's scale bar view: keeps its settings.
package ed;

public final class g_2 {
    public fd.b_2 settings;
    public void setSettings(fd.b_2 s) { settings = s; }
}
