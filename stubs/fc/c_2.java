// Stand-in for Mapbox's IconRotationAlignment (a = MAP).
package fc;

public final class c_2 { public static final String a = "map"; }
