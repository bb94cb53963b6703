// Stand-in for Mapbox's style value wrapper (TypeUtils.wrapToValue): s(v) is the value as the layer property takes it.
package be;

public final class h {
    public static Object s(Object value) { return value; }
}
